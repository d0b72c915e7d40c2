package com.jalbeto.himachalikhabar.model;

import com.google.gson.annotations.SerializedName;

/**
 * One size of a featured image in media_details.sizes.
 */
public class ImageSize {

    @SerializedName("source_url")
    private String sourceUrl;

    public String getSourceUrl() {
        return sourceUrl;
    }
}
