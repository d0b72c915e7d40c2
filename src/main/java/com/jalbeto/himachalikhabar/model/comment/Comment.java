/*
 * Holds one comment as Gson reads it. The nested "content" and "author_avatar_urls" objects map to
 * RenderedContent and AvatarUrls. Only index has a setter, and every other field is read-only
 * here.
 */
package com.jalbeto.himachalikhabar.model.comment;

import com.google.gson.annotations.SerializedName;

public class Comment {

    @SerializedName("date")
    private String date;

    @SerializedName("author_name")
    private String authorName;

    @SerializedName("child_comment_count")
    private int childCommentCount;

    /**
     * The comment body as a nested object whose "rendered" string holds the formatted text.
     */
    @SerializedName("content")
    private RenderedContent content;

    @SerializedName("status")
    private String status;

    /**
     * Holds the id of the post the comment belongs to, read from the "post" key.
     */
    @SerializedName("post")
    private int postId;

    @SerializedName("id")
    private int id;

    @SerializedName("author_avatar_urls")
    private AvatarUrls authorAvatarUrls;
    /**
     * index has no SerializedName and no getter here; it is set through setIndex.
     */
    private int index;

    public String getAuthorName() {
        return authorName;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getDate() {
        return date;
    }

    public int getChildCommentCount() {
        return childCommentCount;
    }

    public RenderedContent getContent() {
        return content;
    }

    public int getPostId() {
        return postId;
    }

    public AvatarUrls getAuthorAvatarUrls() {
        return authorAvatarUrls;
    }

    public int getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }
}
