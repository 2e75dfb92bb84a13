/*
 * Gson fills the six SubCategory lists of a category response from the JSON keys named in the
 * @SerializedName annotations. For example, the array under "cat_shoes" lands in catShoes. Getters
 * and setters only read or replace the list references, with no copying or checks. A key missing
 * from the JSON leaves its list null, so callers must check before iterating.
 */
package com.calrelia.mens_clothing.data.model.datamodel;

import com.calrelia.mens_clothing.data.model.SubCategory;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryDataModel {
    /**
     * Matching uses the annotation string, so the field can be renamed without affecting parsing,
     * but the string must equal the key in the JSON exactly.
     */
    @SerializedName("cat_accessories")
    public List<SubCategory> catAccessories;
    @SerializedName("cat_bags")
    public List<SubCategory> catBags;
    @SerializedName("cat_brands")
    public List<SubCategory> catBrands;
    @SerializedName("cat_clothing")
    public List<SubCategory> catClothing;
    @SerializedName("cat_shoes")
    public List<SubCategory> catShoes;
    @SerializedName("cat_watches")
    public List<SubCategory> catWatches;

    /**
     * Returns the stored list itself, so changes a caller makes to it are visible through this
     * object.
     */
    public List<SubCategory> getCatAccessories() {
        return catAccessories;
    }

    public List<SubCategory> getCatBags() {
        return catBags;
    }

    public List<SubCategory> getCatBrands() {
        return catBrands;
    }

    public List<SubCategory> getCatClothing() {
        return catClothing;
    }

    public List<SubCategory> getCatShoes() {
        return catShoes;
    }

    public List<SubCategory> getCatWatches() {
        return catWatches;
    }

    public void setCatAccessories(List<SubCategory> catAccessories) {
        this.catAccessories = catAccessories;
    }

    public void setCatBags(List<SubCategory> catBags) {
        this.catBags = catBags;
    }

    public void setCatBrands(List<SubCategory> catBrands) {
        this.catBrands = catBrands;
    }

    public void setCatClothing(List<SubCategory> catClothing) {
        this.catClothing = catClothing;
    }

    public void setCatShoes(List<SubCategory> catShoes) {
        this.catShoes = catShoes;
    }

    public void setCatWatches(List<SubCategory> catWatches) {
        this.catWatches = catWatches;
    }
}
