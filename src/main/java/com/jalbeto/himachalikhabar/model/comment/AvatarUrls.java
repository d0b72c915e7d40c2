/*
 * Reads only the "96" entry of a comment author's avatar URL object.
 */
package com.jalbeto.himachalikhabar.model.comment;

import com.google.gson.annotations.SerializedName;

public class AvatarUrls {

    @SerializedName("96")
    private String url96;

    public String getUrl96() {
        return url96;
    }
}
