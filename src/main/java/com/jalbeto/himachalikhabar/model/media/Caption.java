/*
 * Holds a media item's rendered caption; toString gives the form that Media.toString embeds.
 */
package com.jalbeto.himachalikhabar.model.media;

import com.google.gson.annotations.SerializedName;

public class Caption {

    @SerializedName("rendered")
    private String rendered;


    @Override
    public String toString() {
        // Gives Caption{rendered = '...'}, with null printed as "null".
        return
                "Caption{" +
                        "rendered = '" + rendered + '\'' +
                        "}";
    }
}
