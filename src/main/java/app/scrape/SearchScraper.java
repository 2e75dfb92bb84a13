/*
 * Fetches one store's search page off the main thread and turns each item matched by the first
 * selector into a Product, read with the remaining selectors. It drops items whose name holds a
 * rejected word or whose name, price, picture or link is empty, and adds the rest to AppCache
 * under category, up to maxProducts. Then, on the main thread, it counts a failed fetch in
 * AppCache.failureCount and passes that shared count to the listener.
 */
package app.scrape;

import android.util.Log;

import app.helper.AppCache;
import app.helper.AppHelper;

import com.calrelia.mens_clothing.data.model.Product;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import rx.Observable;
import rx.schedulers.Schedulers;

import scheduler.MainThreadScheduler;

/**
 * Fetches one search page and adds up to maxProducts filtered products, read with the store's CSS
 * selectors, to AppCache under category; then reports the shared failure count on the main thread.
 */
public abstract class SearchScraper {
    // The words the other store scrapers reject in a product name (substring checks, so "male" also rejects "female").
    private static final String[] REJECTED_WORDS = {"funny", "women", "woman", "sex", "male", "bottle", "fidget",
            "penis", "love", "couple", "gay", "rainbow"};
    private final String url;
    private final String category;
    private final int storeId;
    private final String storeName;
    private final String userAgent;
    private final int maxProducts;
    private final ScrapeListener listener;
    // item, name, link, price, old price, image, image attribute, discount, link prefix
    private final String[] selectors;
    /**
     * Written by scrape() on an io thread and read by onScrapeFinished() on the main thread; null
     * there means the page fetch failed.
     */
    private Document document;

    /**
     * selectors must hold at least nine entries, in the order given above, or scrape() reaches an
     * index past the end of the array.
     */
    protected SearchScraper(String url, String category, int storeId, String storeName, String userAgent, int maxProducts, ScrapeListener listener, String... selectors) {
        this.url = url;
        this.category = category;
        this.storeId = storeId;
        this.storeName = storeName;
        this.userAgent = userAgent;
        this.maxProducts = maxProducts;
        this.listener = listener;
        this.selectors = selectors;
    }

    /**
     * The returned value is not used: onScrapeFinished() decides failure from document alone.
     */
    private Boolean scrape() {
        try {
            document = AppHelper.fetchDocument(url, userAgent);
            if (document == null) return false;
            int count = 0;
            for (Element item : document.select(selectors[0])) {
                Product product = new Product();
                Element link = item.select(selectors[2]).first();
                Element price = item.select(selectors[3]).first();
                product.setName(item.select(selectors[1]).text());
                // The link prefix is put before the href, so a relative href becomes a full URL;
                // with no link the empty URL makes the item skipped.
                product.setProductUrl(link != null ? selectors[8] + link.attr("href") : "");
                product.setPrice(price != null ? price.text() : "");
                product.setOldPrice(item.select(selectors[4]).text());
                product.setRating(4f);
                product.setRatingCount("");
                // The ";;" ends the single picture URL; an empty attribute leaves exactly ";;",
                // which the filter below rejects.
                product.setPictureListUrl(item.select(selectors[5]).attr(selectors[6]) + ";;");
                // A discount text such as "-20%" is stored as "20%".
                product.setDiscount(item.select(selectors[7]).text().replace("-", ""));
                product.setIdStore(storeId);
                product.setStore(storeName);
                String name = product.getName().toLowerCase();
                boolean rejected = false;
                for (String word : REJECTED_WORDS) rejected |= name.contains(word);
                // Only products kept here are counted, so with maxProducts 5 the loop stops right
                // after the fifth product it keeps.
                if (name.equals("") || rejected
                        || product.getPrice().equals("") || product.getPictureListUrl().equals(";;")
                        || product.getProductUrl().equals("")) continue;
                count++;
                AppCache.addProduct(product, category);
                if (count >= maxProducts) break;
            }
        } catch (Exception e) {
            // An exception ends the loop but keeps the products already added; document is then
            // non-null, so it is not counted as a failure.
            Log.e("exception: ", "" + e.getMessage());
        }
        return false;
    }

    private void onScrapeFinished(Boolean result) {
        // The counter is shared by every search scraper and set back to 0 by AppCache.clear().
        if (document == null) AppCache.failureCount++;
        listener.onScrapeFinished(AppCache.failureCount);
    }

    public void start() {
        // scrape() runs on an io thread; onScrapeFinished() is delivered on the main thread.
        Observable.fromCallable(this::scrape)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.getScheduler())
                .subscribe(this::onScrapeFinished);
    }
}
