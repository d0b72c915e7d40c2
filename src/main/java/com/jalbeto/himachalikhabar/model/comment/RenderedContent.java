package com.jalbeto.himachalikhabar.model.comment;

import com.google.a.a.SerializedName;

/**
 * Holds the "rendered" HTML string of a content object.
 */
public class RenderedContent {

    @SerializedName("rendered")
    private String rendered;

    public String getRendered() {
        return rendered;
    }
}
