/*
 * Holds a media item's rendered title; toString gives the form that Media.toString embeds.
 */
package com.jalbeto.himachalikhabar.model.media;

import com.google.gson.annotations.SerializedName;

public class Title {

    @SerializedName("rendered")
    private String rendered;


    @Override
    public String toString() {
        // Gives Title{rendered = '...'}, with null printed as "null".
        return
                "Title{" +
                        "rendered = '" + rendered + '\'' +
                        "}";
    }
}
