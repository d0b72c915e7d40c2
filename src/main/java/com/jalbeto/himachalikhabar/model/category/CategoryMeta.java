/*
 * Wraps the cmb2 object of a category, exposing only its wordroid_fields.
 */
package com.jalbeto.himachalikhabar.model.category;

import com.google.gson.annotations.SerializedName;

public class CategoryMeta {

    @SerializedName("wordroid_fields")
    private CategoryFields wordroidFields;

    public CategoryFields getWordroidFields() {
        return wordroidFields;
    }
}
