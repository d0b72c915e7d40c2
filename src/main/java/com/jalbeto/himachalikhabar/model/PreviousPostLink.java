package com.jalbeto.himachalikhabar.model;

import com.google.gson.annotations.SerializedName;

/**
 * The post before this one, from the post's "previous" key; kept so a saved post keeps it.
 */
public class PreviousPostLink {

    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    @SerializedName("link")
    private String link;
}
