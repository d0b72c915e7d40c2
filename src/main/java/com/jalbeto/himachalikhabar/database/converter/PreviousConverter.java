/*
 * Converts a PreviousPostLink to Gson JSON text and back; PostDaoImpl stores the result in the
 * previous column of posts.
 */
package com.jalbeto.himachalikhabar.database.converter;

import com.google.gson.Gson;
import com.jalbeto.himachalikhabar.model.PreviousPostLink;

public class PreviousConverter {

    public static PreviousPostLink fromJson(String jsonVal) {
        return new Gson().fromJson(jsonVal, PreviousPostLink.class);
    }

    public static String toJson(PreviousPostLink previousData) {
        return new Gson().toJson(previousData);
    }
}
