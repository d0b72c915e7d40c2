package com.jalbeto.himachalikhabar.database;

import com.jalbeto.himachalikhabar.model.category.Category;

import java.util.List;

/**
 * Data access for the cached categories in the categories table; CategoryDaoImpl implements it.
 */
public interface CategoryDao {

    /**
     * Every cached category; an empty list when none is cached.
     */
    List<Category> getAll();

    /**
     * Caches the categories, replacing a cached category that has the same id.
     */
    void insertAll(List<Category> categories);
}
