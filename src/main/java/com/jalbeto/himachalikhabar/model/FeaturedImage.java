package com.jalbeto.himachalikhabar.model;

import com.google.gson.annotations.SerializedName;

/**
 * A post's better_featured_image: the full-size source_url and the media_details that list the
 * smaller sizes.
 */
public class FeaturedImage {

    @SerializedName("source_url")
    private String sourceUrl;

    @SerializedName("media_details")
    private MediaDetails details;

    public String getSourceUrl() {
        return sourceUrl;
    }

    public MediaDetails getDetails() {
        return details;
    }

    /**
     * The source_url of the "thumbnail" size, or null when the image has no such size.
     */
    public String getThumbnailUrl() {
        if (details == null || details.getSizes() == null) {
            return null;
        }
        ImageSize thumbnail = details.getSizes().get("thumbnail");
        return thumbnail == null ? null : thumbnail.getSourceUrl();
    }
}
