/*
 * Represents one product as Gson maps it from JSON. Annotated fields read snake_case keys; id,
 * price, discount, description, name, store and rating read keys equal to their names. Identity is
 * the product URL alone, because equals and hashCode both use productUrl. Sets and maps therefore
 * treat two objects with the same URL as one product even when prices or flags differ.
 * Implementing Serializable lets the whole object be written with Java serialization, for example
 * as an Android Intent extra.
 */
package com.calrelia.mens_clothing.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The serial version UID is computed from the class shape. Adding, removing or retyping a field
 * changes it and makes previously serialized forms unreadable.
 */
public class Product implements Serializable
{

    private int id;
    /**
     * price, discount and old_price are Strings, so any numeric comparison needs parsing by the
     * caller, in whatever format the JSON supplies.
     */
    private String price;
    private String discount;
    private String description;

    private String name;
    private String store;

    @SerializedName("name_ar")
    private String nameAr;

    @SerializedName("id_sub_category")
    private int idSubCategory;

    @SerializedName("id_store")
    private int idStore;

    @SerializedName("picture_list_url")
    private String pictureListUrl;

    /**
     * is_favorite and the is_*_product flags are ints holding whatever number the JSON gives;
     * nothing here limits them to 0 and 1.
     */
    @SerializedName("is_favorite")
    private int isFavorite;

    @SerializedName("rating_count")
    private String ratingCount;

    @SerializedName("is_trending_product")
    private int isTrendingProduct;

    @SerializedName("is_new_product")
    private int isNewProduct;

    @SerializedName("is_hot_product")
    private int isHotProduct;

    @SerializedName("is_special_product")
    private int isSpecialProduct;

    @SerializedName("product_url")
    private String productUrl;

    @SerializedName("nbr_user_click")
    private int nbrUserClick;

    @SerializedName("product_aff_url")
    private String productAffUrl;

    @SerializedName("old_price")
    private String oldPrice;

    /**
     * Boxed Float rather than float, so an absent or null JSON rating stays null, and unboxing it
     * without a check throws NullPointerException.
     */
    private Float rating;

    @Override
    public boolean equals(Object obj)
    {
        // A same-reference match returns true at once. A null, or an object of another runtime
        // class (a subclass included), is unequal.
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        Product product = (Product) obj;
        // Compares only the product URLs. This object's productUrl must be non-null or the call
        // throws NullPointerException, while a null URL on the other object just gives false.
        return getProductUrl().equals(product.getProductUrl());
    }

    public String getDescription() {
        return description;
    }

    public String getDiscount() {
        return discount;
    }

    public int getId() {
        return id;
    }

    public int getIdStore() {
        return idStore;
    }

    public int getIdSubCategory() {
        return idSubCategory;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public int getIsHotProduct() {
        return isHotProduct;
    }

    public int getIsNewProduct() {
        return isNewProduct;
    }

    public int getIsSpecialProduct() {
        return isSpecialProduct;
    }

    public int getIsTrendingProduct() {
        return isTrendingProduct;
    }

    public String getName(){
        return name;
    }

    public String getNameAr(){
        return nameAr;
    }

    public int getNbrUserClick() {
        return nbrUserClick;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public String getPictureListUrl() {
        return pictureListUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getProductAffUrl() {
        return productAffUrl;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public Float getRating() {
        return rating;
    }

    public String getRatingCount() {
        return ratingCount;
    }

    public String getStore() {
        return store;
    }

    @Override
    public int hashCode()
    {
        // Hashes the same single field that equals compares, keeping the two consistent. A null
        // productUrl throws here, so a Product without a URL cannot go into a HashSet or serve as
        // a HashMap key.
        return productUrl.hashCode();
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdStore(int idStore) {
        this.idStore = idStore;
    }

    public void setIdSubCategory(int idSubCategory) {
        this.idSubCategory = idSubCategory;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setIsHotProduct(int isHotProduct) {
        this.isHotProduct = isHotProduct;
    }

    public void setIsNewProduct(int isNewProduct) {
        this.isNewProduct = isNewProduct;
    }

    public void setIsSpecialProduct(int isSpecialProduct) {
        this.isSpecialProduct = isSpecialProduct;
    }

    public void setIsTrendingProduct(int isTrendingProduct) {
        this.isTrendingProduct = isTrendingProduct;
    }

    public void setName(String name){
        this.name  = name;
    }

    public void setNameAr(String nameAr){
        this.nameAr = nameAr;
    }

    public void setNbrUserClick(int nbrUserClick) {
        this.nbrUserClick = nbrUserClick;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public void setPictureListUrl(String pictureListUrl) {
        this.pictureListUrl = pictureListUrl;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductAffUrl(String productAffUrl) {
        this.productAffUrl = productAffUrl;
    }

    /**
     * Changing the URL changes the hash, so call this only on objects that are not currently
     * stored in a hash-based set or used as a map key.
     */
    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public void setRating(Float rating) {
        this.rating = rating;
    }

    public void setRatingCount(String ratingCount) {
        this.ratingCount = ratingCount;
    }

    public void setStore(String store) {
        this.store = store;
    }
}
