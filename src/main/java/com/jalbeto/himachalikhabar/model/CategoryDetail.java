package com.jalbeto.himachalikhabar.model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a post's categories_detail list; the lists show its name.
 */
public class CategoryDetail {

    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
