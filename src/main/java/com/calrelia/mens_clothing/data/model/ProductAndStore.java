/*
 * Wraps one list row of mixed kind. Each constructor sets the view type and exactly one payload,
 * so the other getters return null for that row, and a caller must use the getter that matches
 * getViewType. The overloads differ only by payload type, so a null argument needs a cast to pick
 * one.
 */
package com.calrelia.mens_clothing.data.model;

import android.view.View;

/**
 * One item of ProductListAdapterNew: viewType 0 a product, 1 a store card, 2 a store title,
 * 3 an ad view.
 */
public class ProductAndStore {
    private final int viewType;
    private Product product;
    private View ad;
    private String storeTitle;
    private Store store;

    public ProductAndStore(int viewType, Product product) {
        this.viewType = viewType;
        this.product = product;
    }

    public ProductAndStore(int viewType, View ad) {
        this.viewType = viewType;
        this.ad = ad;
    }

    public ProductAndStore(int viewType, String storeTitle) {
        this.viewType = viewType;
        this.storeTitle = storeTitle;
    }

    public ProductAndStore(int viewType, Store store) {
        this.viewType = viewType;
        this.store = store;
    }

    public int getViewType() {
        return viewType;
    }

    public Product getProduct() {
        return product;
    }

    public View getAd() {
        return ad;
    }

    public String getStoreTitle() {
        return storeTitle;
    }

    public Store getStore() {
        return store;
    }
}
