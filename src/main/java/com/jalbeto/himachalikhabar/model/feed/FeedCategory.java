/*
 * Holds one feed section as parsed by Gson: its image, category id, post count, title, a numeric
 * type and the section's posts. Every field except posts also has a setter, so code can build or
 * change a section after parsing. posts is null when the key is missing from the JSON.
 */
package com.jalbeto.himachalikhabar.model.feed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeedCategory
{
    @SerializedName("image")
    private String image;

    @SerializedName("category_id")
    private int categoryId;

    /**
     * Comes from the JSON as its own value; nothing here keeps it in step with the size of posts.
     */
    @SerializedName("post_count")
    private int postCount;

    @SerializedName("title")
    private String title;

    /**
     * A plain number with no meaning set in this class.
     */
    @SerializedName("type")
    private int type;

    @SerializedName("posts")
    private List<FeedPost> posts;

    public String getImage()
    {
        return image;
    }

    public void setCategoryId(int categoryId)
    {
        this.categoryId = categoryId;
    }

    public void setImage(String image)
    {
        this.image = image;
    }

    public int getCategoryId()
    {
        return categoryId;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setPostCount(int postCount)
    {
        this.postCount = postCount;
    }

    public int getPostCount()
    {
        return postCount;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public String getTitle()
    {
        return title;
    }

    public int getType()
    {
        return type;
    }

    public List<FeedPost> getPosts()
    {
        return posts;
    }
}
