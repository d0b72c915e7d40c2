/*
 * Converts a CategoryDetail list to Gson JSON and back; the TypeToken keeps the element type for
 * parsing, the result is an ArrayList, and null text gives null.
 */
package com.jalbeto.himachalikhabar.database.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalbeto.himachalikhabar.model.CategoryDetail;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CategoryConverter {

    public static String toJson(List<CategoryDetail> categoryDetails) {
        return new Gson().toJson(categoryDetails);
    }

    public static List<CategoryDetail> fromJson(String jsonVal) {
        Type listType = new TypeToken<ArrayList<CategoryDetail>>() {}.getType();
        return new Gson().fromJson(jsonVal, listType);
    }

}
