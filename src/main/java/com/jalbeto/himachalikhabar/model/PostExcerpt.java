package com.jalbeto.himachalikhabar.model;

import com.google.gson.annotations.SerializedName;

/**
 * A post excerpt: the "rendered" HTML string of the excerpt object, kept so a saved post keeps it.
 */
public class PostExcerpt {

    @SerializedName("rendered")
    private String rendered;
}
