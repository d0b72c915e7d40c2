/*
 * Groups the three thumbnail sizes of one result as Gson parses them. Only the high size can be
 * read through a getter, and a size missing from the JSON stays null.
 */
package com.jalbeto.himachalikhabar.model.playlist;

import com.google.gson.annotations.SerializedName;

public class Thumbnails
{
    /**
     * "default" is a Java keyword, so the field has a different name and the annotation maps the
     * JSON key onto it.
     */
    @SerializedName("default")
    private ThumbnailDefault defaultThumbnail;

    @SerializedName("high")
    private ThumbnailHigh high;

    @SerializedName("medium")
    private ThumbnailMedium medium;

    public ThumbnailHigh getHigh()
    {
        return high;
    }

    @Override
    public String toString()
    {
        return "Thumbnails{" +
                "default = '" + defaultThumbnail + '\'' +
                ",high = '" + high + '\'' +
                ",medium = '" + medium + '\'' +
                "}";
    }
}
