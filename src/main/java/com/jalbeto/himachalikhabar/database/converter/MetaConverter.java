/*
 * Round-trips a CategoryMeta through Gson JSON text so it can be kept as one string and rebuilt
 * later.
 */
package com.jalbeto.himachalikhabar.database.converter;

import com.google.gson.Gson;
import com.jalbeto.himachalikhabar.model.category.CategoryMeta;

public class MetaConverter {
    public static CategoryMeta fromJson(String jsonVal) {
        return new Gson().fromJson(jsonVal, CategoryMeta.class);
    }

    public static String toJson(CategoryMeta metaData) {
        return new Gson().toJson(metaData);
    }
}
