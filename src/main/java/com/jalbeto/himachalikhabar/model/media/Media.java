/*
 * Holds one media library entry as Gson reads it, with keys mapped by SerializedName. Only the
 * source URL has a getter, and MediaItem loads its image from it. toString lists every field and
 * is used for logging.
 */
package com.jalbeto.himachalikhabar.model.media;

import com.google.gson.annotations.SerializedName;

public class Media {

    @SerializedName("date")
    private String date;

    @SerializedName("author_name")
    private String authorName;

    @SerializedName("author")
    private int author;

    @SerializedName("link")
    private String link;

    @SerializedName("caption")
    private Caption caption;

    @SerializedName("type")
    private String type;

    @SerializedName("title")
    private Title title;

    /**
     * Typed as Object, so Gson keeps whatever JSON shape arrives here instead of binding it to a
     * model class.
     */
    @SerializedName("categories_detail")
    private Object categoriesDetail;

    @SerializedName("source_url")
    private String sourceUrl;

    @SerializedName("alt_text")
    private String altText;

    @SerializedName("media_type")
    private String mediaType;

    @SerializedName("mime_type")
    private String mimeType;

    @SerializedName("id")
    private int id;

    @SerializedName("slug")
    private String slug;

    /**
     * MediaItem loads the tile image from this URL and skips loading when it is null.
     */
    public String getSourceUrl() {
        return sourceUrl;
    }

    @Override
    public String toString() {
        // Each field is printed in quotes; null strings show as "null", and caption and title show
        // through their own toString.
        return
                "Media{" +
                        "date = '" + date + '\'' +
                        ",author_name = '" + authorName + '\'' +
                        ",author = '" + author + '\'' +
                        ",link = '" + link + '\'' +
                        ",caption = '" + caption + '\'' +
                        ",type = '" + type + '\'' +
                        ",title = '" + title + '\'' +
                        ",categories_detail = '" + categoriesDetail + '\'' +
                        ",source_url = '" + sourceUrl + '\'' +
                        ",alt_text = '" + altText + '\'' +
                        ",media_type = '" + mediaType + '\'' +
                        ",mime_type = '" + mimeType + '\'' +
                        ",id = '" + id + '\'' +
                        ",slug = '" + slug + '\'' +
                        "}";
    }
}
