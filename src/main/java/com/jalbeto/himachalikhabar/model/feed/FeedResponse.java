/*
 * Holds the top level of the feed response from Gson: an app version number, an update title, a
 * list of category names and the sections, each parsed as a FeedCategory. A list is null when its
 * key is missing.
 */
package com.jalbeto.himachalikhabar.model.feed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeedResponse
{
    @SerializedName("app_version")
    private int appVersion;

    @SerializedName("update_title")
    private String updateTitle;

    @SerializedName("categories")
    private List<String> categories;

    /**
     * Each entry is one FeedCategory with its own posts.
     */
    @SerializedName("sections")
    private List<FeedCategory> sections;

    public int getAppVersion()
    {
        return appVersion;
    }

    public String getUpdateTitle()
    {
        return updateTitle;
    }

    public List<String> getCategories()
    {
        return categories;
    }

    public List<FeedCategory> getSections()
    {
        return sections;
    }
}
