/*
 * Holds the "rendered" string of a nested content object, as used for Comment content.
 */
package com.jalbeto.himachalikhabar.model.comment;

import com.google.gson.annotations.SerializedName;

public class RenderedContent {

    @SerializedName("rendered")
    private String rendered;

    public String getRendered() {
        return rendered;
    }
}
