/*
 * Holds one feed post from Gson: its numeric id, its title (which may contain HTML) and an image
 * URL that is null when the key is absent.
 */
package com.jalbeto.himachalikhabar.model.feed;

import com.google.gson.annotations.SerializedName;

public class FeedPost
{
    @SerializedName("img")
    private String img;

    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    public String getImg()
    {
        return img;
    }

    public int getId()
    {
        return id;
    }

    public String getTitle()
    {
        return title;
    }
}
