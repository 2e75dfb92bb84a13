package com.calrelia.mens_clothing.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * One store of InitData "store_list". enabled is 1 when its scraper may run; maxProduct caps the
 * products one search adds from it.
 */
public class Store {
    private String name;

    @SerializedName("store_logo_url")
    private String storeLogoUrl;

    @SerializedName("search_aff_link")
    private String searchAffLink;

    @SerializedName("aff_link_by_sub_cat")
    private String affLinkBySubCat;

    /**
     * An int: a missing or null key leaves 0, so that search adds nothing from this store.
     */
    @SerializedName("max_product")
    private int maxProduct;

    /**
     * A store whose JSON lacks "enabled" reads 0, not 1, and its scraper does not run.
     */
    private int enabled;

    public String getName() {
        return name;
    }

    public String getStoreLogoUrl() {
        return storeLogoUrl;
    }

    public String getSearchAffLink() {
        return searchAffLink;
    }

    public String getAffLinkBySubCat() {
        return affLinkBySubCat;
    }

    public int getMaxProduct() {
        return maxProduct;
    }

    public int getEnabled() {
        return enabled;
    }
}
