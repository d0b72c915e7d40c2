/*
 * Maps one post from the WordPress REST API onto fields that Gson fills by their @SerializedName
 * keys; nested objects such as the title, content, excerpt and featured image become their own
 * small classes. A key missing from the JSON leaves its field at the Java default, null or 0. The
 * getters feed the lists and detail screens, and the setters let a post be built by hand.
 * categories and commentStatus have no setters, so only Gson ever fills them.
 */
package com.jalbeto.himachalikhabar.model;

import com.google.gson.annotations.SerializedName;
import com.jalbeto.himachalikhabar.model.comment.RenderedContent;

import java.util.List;

/**
 * One post of the WordPress REST API as read by Gson, with the extra keys the site adds
 * (categories_detail, better_featured_image, author_name, comment_count, next, previous, subtitle).
 * The setters let PostDaoImpl rebuild a saved post from its row in the posts table.
 */
public class WordpressPost {

    /**
     * The post id that getPost looks up and that the exclude filter takes.
     */
    @SerializedName("id")
    private int id;

    /**
     * Kept as the string the API sends; nothing here parses it.
     */
    @SerializedName("date")
    private String date;

    /**
     * The title is an object in the JSON, so the text is read through getTitle().getRendered().
     */
    @SerializedName("title")
    private TitleRendered title;

    @SerializedName("link")
    private String link;

    @SerializedName("type")
    private String type;

    @SerializedName("slug")
    private String slug;

    /**
     * Like the title, an object whose rendered HTML holds the post body.
     */
    @SerializedName("content")
    private RenderedContent content;

    @SerializedName("excerpt")
    private PostExcerpt excerpt;

    /**
     * The ids of the post's categories.
     */
    @SerializedName("categories")
    private List<Integer> categories;

    @SerializedName("comment_status")
    private String commentStatus;

    /**
     * Name objects for the same categories as the id list above, taken from a key the site adds.
     */
    @SerializedName("categories_detail")
    private List<CategoryDetail> categoriesDetail;

    /**
     * Null when the post has no featured image, which is why readers check it before asking for a
     * URL.
     */
    @SerializedName("better_featured_image")
    private FeaturedImage betterFeaturedImage;

    @SerializedName("author_name")
    private String authorName;

    /**
     * An int, so a post without this key reads as 0 comments rather than null.
     */
    @SerializedName("comment_count")
    private int commentCount;

    /**
     * Null for the newest post or when the site does not send the key; previousPostLink works the
     * same way.
     */
    @SerializedName("next")
    private NextPostLink nextPostLink;

    @SerializedName("previous")
    private PreviousPostLink previousPostLink;

    @SerializedName("subtitle")
    private String subtitle;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public TitleRendered getTitle() {
        return title;
    }

    public void setTitle(TitleRendered title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public RenderedContent getContent() {
        return content;
    }

    public void setContent(RenderedContent content) {
        this.content = content;
    }

    public PostExcerpt getExcerpt() {
        return excerpt;
    }

    public void setExcerpt(PostExcerpt excerpt) {
        this.excerpt = excerpt;
    }

    public List<Integer> getCategories() {
        return categories;
    }

    public String getCommentStatus() {
        return commentStatus;
    }

    public List<CategoryDetail> getCategoriesDetail() {
        return categoriesDetail;
    }

    public void setCategoriesDetail(List<CategoryDetail> categoriesDetail) {
        this.categoriesDetail = categoriesDetail;
    }

    public FeaturedImage getBetterFeaturedImage() {
        return betterFeaturedImage;
    }

    public void setBetterFeaturedImage(FeaturedImage betterFeaturedImage) {
        this.betterFeaturedImage = betterFeaturedImage;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public NextPostLink getNextPostLink() {
        return nextPostLink;
    }

    public void setNextPostLink(NextPostLink nextPostLink) {
        this.nextPostLink = nextPostLink;
    }

    public PreviousPostLink getPreviousPostLink() {
        return previousPostLink;
    }

    public void setPreviousPostLink(PreviousPostLink previousPostLink) {
        this.previousPostLink = previousPostLink;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
