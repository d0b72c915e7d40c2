/*
 * Holds the strings Gson reads from a category's wordroid_fields object, kept exactly as they
 * arrive.
 */
package com.jalbeto.himachalikhabar.model.category;

import com.google.gson.annotations.SerializedName;

public class CategoryFields {

    @SerializedName("hide_category")
    private String hideCategory;


    /**
     * CategoryItem hands this value to Glide as the background image.
     */
    @SerializedName("category_image")
    private String categoryImage;


    public String getHideCategory() {
        return hideCategory;
    }

    public String getCategoryImage() {
        return categoryImage;
    }
}
