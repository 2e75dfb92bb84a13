/*
 * Fetches one store listing page on a background thread, turns each list item into a Product, and
 * adds the products that pass a filter to AppCache under the given category. It then reports back
 * on the main thread. start() begins the chain: runScrape calls scrapeProducts, and its result
 * goes to onScrapeResult and notifyListener. scrapeProducts stores the fetched page in the
 * document field, and notifyListener later reads it to decide whether to add to the shared
 * AppCache.failureCount. The url field starts as the page address and is overwritten with each
 * item's link during the loop.
 */
package app.scrape;

import android.util.Log;

import com.calrelia.mens_clothing.data.model.Product;

import app.helper.AppCache;
import app.helper.AppHelper;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import scheduler.MainThreadScheduler;
import rx.Observable;
import rx.schedulers.Schedulers;

public class BangGoodScraper {

    /**
     * Page address for the fetch. The item loop reuses this field for each item's link, so after a
     * scrape has run it no longer holds the page address.
     */
    private String url;
    private String category;
    private final int storeId;
    private final String storeName;
    private final String userAgent;
    /**
     * Cap on accepted products per scrape. The count is checked only after an add, so a value of
     * zero or less still lets one product through.
     */
    private int maxItems;
    private final ScrapeListener listener;
    /**
     * Set by scrapeProducts on the io thread and read by notifyListener on the main thread. Null
     * there means the fetch gave no page.
     */
    private Document document;

    public BangGoodScraper(String url, String category, int storeId, String storeName, String userAgent, int maxItems, ScrapeListener listener) {
        this.url = url;
        this.category = category;
        this.storeId = storeId;
        this.storeName = storeName;
        this.userAgent = userAgent;

        this.maxItems = maxItems;
        this.listener = listener;
    }


    private void scrapeProducts() {
        Log.i("myDebug", "doInBackground BangGood");
        try {
            // A null page ends the scrape before anything is cached. document stays null, so
            // notifyListener counts a failure.
            document = AppHelper.fetchDocument(url, userAgent);
            if (document == null) {
                Log.i("myDebug", "doc is null: " + url);
                return;
            }

            Element ul;
            try {
                // [class=...] compares the whole class attribute exactly, so the names, their
                // order and their spacing must match the page as written. first() gives null when
                // nothing matches.
                ul = document.select("ul[class=goodlist cf]").first();
            } catch (Exception e) {
                Log.e("exception: ", e.getMessage());
                return;
            }

            // Starts empty so that if the select below throws, the loop runs zero times and
            // nothing is cached. A null ul makes the select throw.
            Elements lis = new Elements();
            try {
                lis = ul.select("li");
            } catch (Exception e) {
                Log.e("exception: ", e.getMessage());
            }

            // Counts only products that pass the filter, not every list item seen.
            int productsToGet = 0;
            for (Element li : lis) {
                Product product = new Product();

                String productName;
                try {
                    productName = li.select("a[class=title]").text();
                } catch (Exception e) {
                    Log.e("exception: ", e.getMessage());
                    productName = "";
                }
                String productPrice = "";
                try {
                    productPrice = li.select("span[class=price notranslate]").text();
                    if (!productPrice.equals("")) {
                        // Adds a space after the currency prefix, so "US$12.34" becomes "US
                        // $12.34".
                        productPrice = productPrice.replace("US$", "US $");
                    }
                } catch (Exception e) {
                    Log.e("exception: ", e.getMessage());
                }
                String productRatingCount = "";
                // No rating is read from the page, so every product gets a fixed rating of 4.
                float productRating = 4;
                try {
                    productRatingCount = li.select("a[class=review]").text();
                    if (productRatingCount != null) {
                        // Strips the suffix, so "57 reviews" leaves "57".
                        productRatingCount = productRatingCount.replace(" reviews", "");
                    }
                } catch (Exception e) {
                    Log.i("myDebug", "productRatingCount" + e.getMessage());
                }
                String productImage = "";
                try {
                    // ";;" is appended to the image address. An item with no data-src yields just
                    // ";;", which the filter rejects.
                    productImage = li.select("img[class=lazy]").attr("data-src") + ";;";
                } catch (Exception e) {
                    Log.e("exception: ", e.getMessage());
                }
                try {
                    // attr gives an empty string when no matching link has an href, so url becomes
                    // empty and the filter rejects the item.
                    url = li.select("a[class=title]").attr("href");
                } catch (Exception e) {
                    Log.e("exception: ", e.getMessage());
                }

                try {
                    // Discount and old price are stored empty, and the store id and name come from
                    // the constructor.
                    product.setName(productName);
                    product.setPrice(productPrice);
                    product.setRating(productRating);
                    product.setRatingCount(productRatingCount);
                    product.setPictureListUrl(productImage);
                    product.setProductUrl(url);
                    product.setDiscount("");
                    product.setOldPrice("");
                    product.setIdStore(storeId);
                    product.setStore(storeName);

                    // skip unwanted or incomplete listings
                    if (!product.getName().equals("")
                            && !product.getName().toLowerCase().contains("funny")
                            && !product.getName().toLowerCase().contains("women")
                            && !product.getName().toLowerCase().contains("woman")
                            && !product.getName().toLowerCase().contains("sex")
                            && !product.getName().toLowerCase().contains("male")
                            && !product.getName().toLowerCase().contains("bottle")
                            && !product.getName().toLowerCase().contains("fidget")
                            && !product.getName().toLowerCase().contains("penis")
                            && !product.getName().toLowerCase().contains("love")
                            && !product.getName().toLowerCase().contains("couple")
                            && !product.getName().toLowerCase().contains("gay")
                            && !product.getName().toLowerCase().contains("rainbow")
                            && !product.getPrice().equals("")
                            && !product.getPictureListUrl().equals("")
                            && !product.getPictureListUrl().equals(";;")
                            && !product.getProductUrl().equals("")
                            ) {
                        productsToGet++;
                        AppCache.addProduct(product, category);

                        // With maxItems 3, the third accepted product makes productsToGet 3 and
                        // the scrape stops. Later items are never read.
                        if (productsToGet >= maxItems) {
                            return;
                        }
                    }
                } catch (Exception e) {
                    Log.e("exception: ", e.getMessage());
                    // Any failure while building or filtering one product ends the whole scrape,
                    // and products already cached stay in AppCache.
                    return;
                }
            }
        } catch (Exception e) {
            Log.e("exception: ", e.getMessage());
        }
    }

    /**
     * Exceptions from scrapeProducts are logged, not thrown, so the Observable emits its single
     * false value instead of an error.
     */
    private Boolean runScrape() throws Exception {
        try {
            scrapeProducts();
        } catch (Exception e) {
            Log.i("myDebug", "Exception: " + e.getMessage());
        }
        return false;
    }

    /**
     * The emitted value is ignored. Only the fact that the scrape finished matters here.
     */
    private void onScrapeResult(Boolean result) {
        notifyListener();
    }

    private void notifyListener() {
        Log.i("myDebug", "onPostExecute BangGood");
        // failureCount is a shared AppCache counter that each scraper here increments, so the
        // listener gets the running total rather than this scrape's result alone.
        if (document == null) {
            AppCache.failureCount++;
        }
        listener.onScrapeFinished(AppCache.failureCount);
    }

    /**
     * subscribe takes only an item handler. Because runScrape catches its exceptions, the chain
     * emits one item and then completes.
     */
    public void start() {
        Observable.fromCallable(this::runScrape)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.getScheduler())
                .subscribe(this::onScrapeResult);
    }
}
