/*
 * Sets up the shared search scraper for one store's result page. It passes CSS selectors for the
 * card, name, link, price, old price, image and discount, names data-src as the attribute that
 * holds the image, and gives a base address for the relative links.
 */
package nigeria;

import android.content.Context;

import app.scrape.ScrapeListener;
import app.scrape.SearchScraper;

/**
 * Jumia Nigeria search results (product cards with relative links and lazy images).
 */
public class JumiaScraper extends SearchScraper {
    public JumiaScraper(Context context, String url, String category, int storeId, String storeName, String userAgent, int maxProducts, ScrapeListener listener) {
        super(url, category, storeId, storeName, userAgent, maxProducts, listener, "article.prd",
                "h3.name", "a.core", "div.prc", "div.old", "img.img", "data-src", "div._dsct",
                "https://www.jumia.com.ng");
    }
}
