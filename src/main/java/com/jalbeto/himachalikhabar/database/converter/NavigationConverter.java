/*
 * Converts a NextPostLink to Gson JSON text and back; PostDaoImpl uses it for the next column of
 * posts.
 */
package com.jalbeto.himachalikhabar.database.converter;

import com.google.gson.Gson;
import com.jalbeto.himachalikhabar.model.NextPostLink;

public class NavigationConverter {

    public static NextPostLink fromJson(String jsonVal) {
        return new Gson().fromJson(jsonVal, NextPostLink.class);
    }

    public static String toJson(NextPostLink nextData) {
        return new Gson().toJson(nextData);
    }
}
