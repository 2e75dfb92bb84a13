/*
 * Sets up the shared search scraper for a product-grid store. The same link selector serves as
 * both name and link, the old price is a price span nested in its own element, and images are read
 * from src. An empty string stands where a base address would go.
 */
package pakistan;

import android.content.Context;

import app.scrape.ScrapeListener;
import app.scrape.SearchScraper;

/**
 * iShopping.pk search results (Magento product grid).
 */
public class IShoppingScraper extends SearchScraper {
    public IShoppingScraper(Context context, String url, String category, int storeId, String storeName, String userAgent, int maxProducts, ScrapeListener listener) {
        super(url, category, storeId, storeName, userAgent, maxProducts, listener, "li.product-item",
                "a.product-item-link", "a.product-item-link", "span.price", "span.old-price span.price",
                "img.product-image-photo", "src", "span.sale-label", "");
    }
}
