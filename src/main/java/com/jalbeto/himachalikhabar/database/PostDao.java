package com.jalbeto.himachalikhabar.database;

import com.jalbeto.himachalikhabar.model.WordpressPost;

import java.util.List;

/**
 * Data access for the saved posts in the posts table; PostDaoImpl implements it.
 */
public interface PostDao {

    /**
     * The saved post with this id, or null when none is saved.
     */
    WordpressPost getItem(int id);

    /**
     * Every saved post; an empty list when none is saved.
     */
    List<WordpressPost> getItems();

    /**
     * Removes the saved post with this post's id.
     */
    void deleteItem(WordpressPost post);

    /**
     * Saves the posts, replacing a saved post that has the same id.
     */
    void insertItems(WordpressPost... posts);
}
