/*
 * Holds the startup payload that Gson reads from JSON: nine product lists under separate keys, a
 * list of CommonCodeParam settings, and lists of interests, stores and categories. The class
 * declares no constructor, so Gson uses the implicit no-argument one. Any key missing from the
 * JSON leaves that field null, not an empty list. Getters hand back the stored list itself and
 * setters replace it, so callers share the same list objects and must test for null before
 * iterating.
 */
package com.calrelia.mens_clothing.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InitData
{

    /**
     * A product can appear in several of these lists. Product equality is by URL alone, so the
     * same product in two lists compares equal even when other fields differ.
     */
    @SerializedName("special_deals")
    private List<Product> specialDeals;

    @SerializedName("deals_of_the_day_deals")
    private List<Product> dealsOfTheDayDeals;

    @SerializedName("best_sellers_deals")
    private List<Product> bestSellersDeals;

    @SerializedName("limited_time_offers_deals")
    private List<Product> limitedTimeOffersDeals;

    @SerializedName("featured_deals")
    private List<Product> featuredDeals;

    @SerializedName("trends_product_list")
    private List<Product> trendsProductList;

    @SerializedName("news_product_list")
    private List<Product> newsProductList;

    /**
     * The numbers in these two keys are not enforced. Nothing here checks the size of either list,
     * so callers must not assume two or six entries.
     */
    @SerializedName("related_2_products")
    private List<Product> related2Products;

    @SerializedName("related_6_products")
    private List<Product> related6Products;



    /**
     * Settings arrive as a JSON array, and each element is one full CommonCodeParam. The class
     * never chooses an element, so a caller reading the first entry must handle an empty or null
     * list.
     */
    @SerializedName("common_code_param")
    private List<CommonCodeParam> commonCodeParamList;


    @SerializedName("interest_list")
    private List<Interest> interestList;

    /**
     * Store and Category entries are kept as Gson built them. No lookup by id is offered here, so
     * callers search these lists themselves.
     */
    @SerializedName("store_list")
    private List<Store> storeList;

    @SerializedName("list_category")
    private List<Category> listCategory;



    public List<Product> getBestSellersDeals() {
        return bestSellersDeals;
    }

    public List<CommonCodeParam> getCommonCodeParamList() {
        return commonCodeParamList;
    }

    public List<Product> getDealsOfTheDayDeals() {
        return dealsOfTheDayDeals;
    }

    public List<Product> getFeaturedDeals() {
        return featuredDeals;
    }

    public List<Interest> getInterestList() {
        return interestList;
    }

    public List<Product> getLimitedTimeOffersDeals() {
        return limitedTimeOffersDeals;
    }

    public List<Category> getListCategory() {
        return listCategory;
    }

    public List<Product> getNewsProductList() {
        return newsProductList;
    }

    public List<Product> getRelated2Products() {
        return related2Products;
    }

    public List<Product> getRelated6Products() {
        return related6Products;
    }

    public List<Product> getSpecialDeals() {
        return specialDeals;
    }

    public List<Store> getStoreList() {
        return storeList;
    }

    public List<Product> getTrendsProductList() {
        return trendsProductList;
    }

    /**
     * Setters replace the whole list reference, so an adapter or observer still holding the old
     * list will not see the new one.
     */
    public void setBestSellersDeals(List<Product> bestSellersDeals) {
        this.bestSellersDeals = bestSellersDeals;
    }

    public void setCommonCodeParamList(List<CommonCodeParam> commonCodeParamList) {
        this.commonCodeParamList = commonCodeParamList;
    }

    public void setDealsOfTheDayDeals(List<Product> dealsOfTheDayDeals) {
        this.dealsOfTheDayDeals = dealsOfTheDayDeals;
    }

    public void setFeaturedDeals(List<Product> featuredDeals) {
        this.featuredDeals = featuredDeals;
    }

    public void setInterestList(List<Interest> interestList) {
        this.interestList = interestList;
    }

    public void setLimitedTimeOffersDeals(List<Product> limitedTimeOffersDeals) {
        this.limitedTimeOffersDeals = limitedTimeOffersDeals;
    }

    public void setListCategory(List<Category> listCategory) {
        this.listCategory = listCategory;
    }

    public void setNewsProductList(List<Product> newsProductList) {
        this.newsProductList = newsProductList;
    }

    public void setRelated2Products(List<Product> related2Products) {
        this.related2Products = related2Products;
    }

    public void setRelated6Products(List<Product> related6Products) {
        this.related6Products = related6Products;
    }

    public void setSpecialDeals(List<Product> specialDeals) {
        this.specialDeals = specialDeals;
    }

    public void setStoreList(List<Store> storeList) {
        this.storeList = storeList;
    }

    public void setTrendsProductList(List<Product> trendsProductList) {
        this.trendsProductList = trendsProductList;
    }
}
