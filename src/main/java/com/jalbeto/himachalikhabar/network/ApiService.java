/*
 * Declares the HTTP calls the app makes; Retrofit builds their bodies from these annotations.
 * Relative paths are joined to the base address ApiClient sets, while @Url calls replace it with
 * the full address the caller passes. Each method returns a Call that callers run with enqueue, as
 * the loader classes do, and Gson turns the JSON into the model types. Primitive int parameters
 * are sent on every request, since they cannot be null.
 */
package com.jalbeto.himachalikhabar.network;

import com.jalbeto.himachalikhabar.model.WordpressPost;
import com.jalbeto.himachalikhabar.model.category.Category;
import com.jalbeto.himachalikhabar.model.comment.Comment;
import com.jalbeto.himachalikhabar.model.feed.FeedResponse;
import com.jalbeto.himachalikhabar.model.media.Media;
import com.jalbeto.himachalikhabar.model.playlist.PlaylistSearch;
import com.jalbeto.himachalikhabar.youtube.playlist.PlaylistResponse;
import com.jalbeto.himachalikhabar.youtube.playlistitems.PlaylistVideosResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The site's WordPress REST calls, its home feed, and the YouTube Data API calls (full addresses
 * passed with @Url). A null query value is left out of the request.
 */
public interface ApiService {

    /**
     * category, search, exclude and offset are passed through as given strings, so several ids go
     * in as one value the caller has already joined; a null value drops that parameter from the
     * query.
     */
    @GET("wp-json/wp/v2/posts")
    Call<List<WordpressPost>> getPosts(@Query("page") int page, @Query("per_page") int perPage,
                                       @Query("categories") String categories, @Query("search") String search,
                                       @Query("exclude") String exclude, @Query("offset") String offset);

    /**
     * The id fills the {id} segment, e.g. 42 gives wp-json/wp/v2/posts/42.
     */
    @GET("wp-json/wp/v2/posts/{id}")
    Call<WordpressPost> getPost(@Path("id") int id);

    /** WordPress answers a slug lookup with a list of zero or one post. */
    @GET("wp-json/wp/v2/posts")
    Call<List<WordpressPost>> getPostBySlug(@Query("slug") String slug);

    /**
     * Paged like posts; the page count comes back in the X-WP-TotalPages header, not in the body.
     */
    @GET("wp-json/wp/v2/categories")
    Call<List<Category>> getCategories(@Query("page") int page, @Query("per_page") int perPage);

    /**
     * The site's media library, paged the same way.
     */
    @GET("wp-json/wp/v2/media")
    Call<List<Media>> getMedia(@Query("page") int page, @Query("per_page") int perPage);

    /** Top-level comments of a post: getComments(postId, 0); replies to a comment: getComments(null, commentId). */
    @GET("wp-json/wp/v2/comments?per_page=100")
    Call<List<Comment>> getComments(@Query("post") Integer postId, @Query("parent") int parentId);

    /**
     * Sent as a form body, not JSON; parentId 0 posts a top-level comment.
     */
    @FormUrlEncoded
    @POST("wp-json/wp/v2/comments")
    Call<Comment> postComment(@Field("post") int postId, @Field("parent") int parentId,
                              @Field("author_name") String authorName, @Field("author_email") String authorEmail,
                              @Field("content") String content);

    /**
     * A route under the site's own app/v1 namespace rather than the core wp/v2 routes.
     */
    @GET("wp-json/app/v1/feed")
    Call<FeedResponse> getHomeFeed();

    /**
     * key, channelId, pageToken and part drop out when null, but maxResults is always sent.
     */
    @GET
    Call<PlaylistResponse> getPlaylists(@Url String url, @Query("key") String key, @Query("channelId") String channelId,
                                        @Query("pageToken") String pageToken, @Query("part") String part,
                                        @Query("maxResults") int maxResults);

    /**
     * Same pattern as getPlaylists, with the search text q and a result type added.
     */
    @GET
    Call<PlaylistSearch> search(@Url String url, @Query("key") String key, @Query("q") String q,
                                @Query("channelId") String channelId, @Query("pageToken") String pageToken,
                                @Query("part") String part, @Query("type") String type,
                                @Query("maxResults") int maxResults);

    /**
     * Lists the videos of one playlist; pageToken null asks for the first page.
     */
    @GET
    Call<PlaylistVideosResponse> getPlaylistVideos(@Url String url, @Query("key") String key,
                                                   @Query("channelId") String channelId,
                                                   @Query("pageToken") String pageToken,
                                                   @Query("playlistId") String playlistId,
                                                   @Query("part") String part, @Query("maxResults") int maxResults);
}
