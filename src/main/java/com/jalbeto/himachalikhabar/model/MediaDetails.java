package com.jalbeto.himachalikhabar.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * The media_details of a featured image: its sizes, keyed by size name ("thumbnail", "medium", ...).
 */
public class MediaDetails {

    @SerializedName("sizes")
    private Map<String, ImageSize> sizes;

    public Map<String, ImageSize> getSizes() {
        return sizes;
    }
}
