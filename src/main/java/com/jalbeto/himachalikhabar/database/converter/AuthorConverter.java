/*
 * Converts a FeaturedImage to Gson JSON text and back, with a new Gson per call; null text parses
 * to null.
 */
package com.jalbeto.himachalikhabar.database.converter;

import com.google.gson.Gson;
import com.jalbeto.himachalikhabar.model.FeaturedImage;

public class AuthorConverter {
    public static FeaturedImage fromJson(String jsonVal) {
        return new Gson().fromJson(jsonVal, FeaturedImage.class);
    }

    public static String toJson(FeaturedImage authorData) {
        return new Gson().toJson(authorData);
    }
}
