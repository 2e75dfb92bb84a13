/*
 * A sub-category row, filled either by Gson from sub_cat, sub_cat_picture_url and count_item or by
 * the constructor. It is read-only once created.
 */
package com.calrelia.mens_clothing.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * One sub-category row; subCat is both the shown name and the search query.
 */
public class SubCategory {
    @SerializedName("sub_cat")
    private String subCat;

    @SerializedName("sub_cat_picture_url")
    private String subCatPictureUrl;

    @SerializedName("count_item")
    private int countItem;

    /**
     * SubCategoryListActivity builds these from categories with a count of 0.
     */
    public SubCategory(String subCat, String subCatPictureUrl, int countItem) {
        this.subCat = subCat;
        this.subCatPictureUrl = subCatPictureUrl;
        this.countItem = countItem;
    }

    public String getSubCat() {
        return subCat;
    }

    public String getSubCatPictureUrl() {
        return subCatPictureUrl;
    }

    public int getCountItem() {
        return countItem;
    }
}
