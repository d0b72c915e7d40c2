/*
 * Holds the text, thumbnails and channel data of one search result as Gson fills them.
 */
package com.jalbeto.himachalikhabar.model.playlist;

import com.google.gson.annotations.SerializedName;

/**
 * Per-result details parsed by Gson; only title, description and thumbnails are read through getters, and any
 * absent key leaves its field null.
 */
public class Snippet
{
    /**
     * Filled by Gson; read only in toString below.
     */
    @SerializedName("publishedAt")
    private String publishedAt;

    @SerializedName("description")
    private String description;

    @SerializedName("title")
    private String title;

    @SerializedName("thumbnails")
    private Thumbnails thumbnails;

    @SerializedName("channelId")
    private String channelId;

    @SerializedName("channelTitle")
    private String channelTitle;

    @SerializedName("liveBroadcastContent")
    private String liveBroadcastContent;

    public String getTitle()
    {
        return title;
    }

    public String getDescription()
    {
        return description;
    }


    public Thumbnails getThumbnails()
    {
        return thumbnails;
    }

    /**
     * Lists every field, including the four that have no getter.
     */
    @Override
    public String toString()
    {
        return "Snippet{" +
                "publishedAt = '" + publishedAt + '\'' +
                ",description = '" + description + '\'' +
                ",title = '" + title + '\'' +
                ",thumbnails = '" + thumbnails + '\'' +
                ",channelId = '" + channelId + '\'' +
                ",channelTitle = '" + channelTitle + '\'' +
                ",liveBroadcastContent = '" + liveBroadcastContent + '\'' +
                "}";
    }
}
