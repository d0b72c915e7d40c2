/*
 * Holds one category as Gson reads it from JSON, with each field mapped by its SerializedName key.
 * Two keys land under other names: "parent" goes to parentId and "cmb2" goes to meta. Each field
 * has a plain getter or setter, and no value is checked.
 */
package com.jalbeto.himachalikhabar.model.category;

import com.google.gson.annotations.SerializedName;

public class Category {

    /**
     * CategoryItem shows this number of posts in the category.
     */
    @SerializedName("count")
    private int count;

    @SerializedName("description")
    private String description;

    @SerializedName("link")
    private String link;

    @SerializedName("slug")
    private String slug;

    @SerializedName("taxonomy")
    private String taxonomy;

    /**
     * Holds the id of the parent category, read from the "parent" key.
     */
    @SerializedName("parent")
    private int parentId;

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    /**
     * The nested "cmb2" object; CategoryItem reads the category image from it through
     * getWordroidFields.
     */
    @SerializedName("cmb2")
    private CategoryMeta meta;


    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getParentId() {
        return parentId;
    }

    public void setMeta(CategoryMeta meta) {
        this.meta = meta;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public CategoryMeta getMeta() {
        return meta;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLink() {
        return link;
    }

    public void setTaxonomy(String taxonomy) {
        this.taxonomy = taxonomy;
    }

    public String getName() {
        return name;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public String getTaxonomy() {
        return taxonomy;
    }

    public String getSlug() {
        return slug;
    }


}
