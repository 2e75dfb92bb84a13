/*
 * Carries product-filter settings as a mutable holder with no logic: a rating switch, a minimum
 * and maximum price, a discount value and store names to exclude.
 */
package com.calrelia.mens_clothing.data.model;

import java.util.List;

public class FilterObject {

    private boolean ratingUpToFour;
    private int minPrice;
    private int maxPrice;
    private int discount;
    /**
     * The constructor and the setter keep the caller's list reference without copying it, so later
     * changes to that list show through the getter. Null is accepted.
     */
    private List<String> excludeStoreList;

    /**
     * Nothing checks that minPrice is at most maxPrice, or that any number is non-negative. Code
     * applying the filter must cope with reversed or zero bounds.
     */
    public FilterObject(boolean ratingUpToFour, int minPrice, int maxPrice,
                        int discount, List<String> excludeStoreList) {
        this.ratingUpToFour = ratingUpToFour;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.discount = discount;
        this.excludeStoreList = excludeStoreList;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public List<String> getExcludeStoreList() {
        return excludeStoreList;
    }

    public void setExcludeStoreList(List<String> excludeStoreList) {
        this.excludeStoreList = excludeStoreList;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public boolean isRatingUpToFour() {
        return ratingUpToFour;
    }

    public void setRatingUpToFour(boolean ratingUpToFour) {
        this.ratingUpToFour = ratingUpToFour;
    }

}
