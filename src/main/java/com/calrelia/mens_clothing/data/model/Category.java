/*
 * Gson model of a home category: its name and, from category_picture_url, its picture URL. Gson
 * fills both fields, and the class has no setters.
 */
package com.calrelia.mens_clothing.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * One home page category card (InitData "list_category").
 */
public class Category {
    private String name;

    @SerializedName("category_picture_url")
    private String categoryPictureUrl;

    public String getName() {
        return name;
    }

    public String getCategoryPictureUrl() {
        return categoryPictureUrl;
    }
}
