/*
 * Nested Gson classes follow the JSON path itemList.content[]. Each content entry gives the id,
 * displayed title, sale and original prices, star rating and image URL. Field names must match the
 * JSON keys exactly, because no SerializedName is used. An absent object leaves its field null, so
 * readers check each level; for example, getPrices().getSalePrice() fails when prices is missing.
 */
package com.calrelia.mens_clothing.data.model.aliexpress;

import java.util.List;

/**
 * Gson model of the "mods" JSON an AliExpress search page embeds: itemList.content holds one
 * entry per listed product.
 */
public class AliExpressProductV2 {
    private ItemList itemList;

    public ItemList getItemList() {
        return itemList;
    }

    public static class ItemList {
        /**
         * A public field read directly; it is null when the page JSON has no content array.
         */
        public List<Content> content;
    }

    public static class Content {
        private String productId;
        private Title title;
        private Prices prices;
        private Evaluation evaluation;
        private Image image;

        public String getProductId() {
            return productId;
        }

        public Title getTitle() {
            return title;
        }

        public Prices getPrices() {
            return prices;
        }

        public Evaluation getEvaluation() {
            return evaluation;
        }

        public Image getImage() {
            return image;
        }
    }

    public static class Title {
        private String displayTitle;

        public String getDisplayTitle() {
            return displayTitle;
        }
    }

    public static class Prices {
        private Price salePrice;
        private Price originalPrice;

        public Price getSalePrice() {
            return salePrice;
        }

        public Price getOriginalPrice() {
            return originalPrice;
        }
    }

    public static class Price {
        /**
         * Price already formatted for display and kept as text, so it is not parsed here.
         */
        private String formattedPrice;
        /**
         * An absent minPriceDiscount stays 0.
         */
        private int minPriceDiscount;

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public int getMinPriceDiscount() {
            return minPriceDiscount;
        }
    }

    public static class Evaluation {
        /**
         * An absent rating stays 0.0.
         */
        private double starRating;

        public double getStarRating() {
            return starRating;
        }
    }

    public static class Image {
        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
