package com.jalbeto.himachalikhabar.model;

import com.google.gson.annotations.SerializedName;

/**
 * The post after this one, from the post's "next" key; kept so a saved post keeps it.
 */
public class NextPostLink {

    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    @SerializedName("link")
    private String link;
}
