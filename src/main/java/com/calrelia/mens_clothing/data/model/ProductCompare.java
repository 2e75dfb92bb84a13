package com.calrelia.mens_clothing.data.model;

/**
 * A product of the brand compare row (product_by_brand_item); the card shows its name.
 */
public class ProductCompare {
    private String name;

    /**
     * Read from the JSON key "name". setName builds one by hand.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
