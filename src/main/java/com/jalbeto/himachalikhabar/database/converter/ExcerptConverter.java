/*
 * Stores a PostExcerpt as Gson JSON text and rebuilds it from that text, building a new Gson for
 * each call.
 */
package com.jalbeto.himachalikhabar.database.converter;

import com.google.gson.Gson;
import com.jalbeto.himachalikhabar.model.PostExcerpt;

public class ExcerptConverter {

    public static PostExcerpt fromJson(String jsonVal) {
        return new Gson().fromJson(jsonVal, PostExcerpt.class);
    }

    public static String toJson(PostExcerpt excerptData) {
        return new Gson().toJson(excerptData);
    }
}
