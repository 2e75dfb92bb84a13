/*
 * Fetches one store search page on a background thread, turns each result item into a Product and
 * adds the products that pass a filter to AppCache under the given category. It then notifies the
 * listener on the main thread. Prices get a currency prefix, ratings come from a grade text that
 * falls back to 4, and image addresses come from a data attribute on each item's cart link.
 * start() runs runScrape and then onScrapeResult and notifyListener in that order. notifyListener
 * reads the document field that scrapeProducts set to decide whether to count a failure. The url
 * field is reused to hold each item's link once the loop starts.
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

public class GearBestScraper {

    /**
     * Holds the page address only until the loop runs. After that it holds the most recent item's
     * link.
     */
    private String url;
    private String category;
    private final int storeId;
    private final String storeName;
    private final String userAgent;
    /**
     * Maximum number of accepted products. It is checked after each add, so a value of zero or
     * less still admits one product.
     */
    private int maxItems;
    private final ScrapeListener listener;
    /**
     * Set on the io thread by scrapeProducts and read on the main thread by notifyListener. It
     * stays null when the fetch returned nothing.
     */
    private Document document;

    public GearBestScraper(String url, String category, int storeId, String storeName, String userAgent, int maxItems, ScrapeListener listener) {
        this.url = url;
        this.category = category;
        this.storeId = storeId;
        this.storeName = storeName;
        this.userAgent = userAgent;

        this.maxItems = maxItems;
        this.listener = listener;
    }


    private void scrapeProducts() {
        Log.i("myDebug", "doInBackground GearBest");
        try {
            document = AppHelper.fetchDocument(url, userAgent);
            // A null page stops the scrape with nothing cached. document stays null, which
            // notifyListener counts as a failure.
            if (document == null) {
                Log.i("myDebug", "doc is null: " + url);
                return;
            }

            Element ul;
            try {
                // The [class=...] value must equal the page's whole class attribute exactly.
                // first() returns null when nothing matches.
                ul = document.select("ul[class=clearfix js_seachResultList]").first();
            } catch (Exception e) {
                Log.e("exception: ", e.getMessage());
                return;
            }

            // Starts empty so that a failing select leaves nothing to loop over. A null ul makes
            // the select throw, and the loop then adds nothing.
            Elements lis = new Elements();
            try {
                lis = ul.select("li");
            } catch (Exception e) {
                Log.e("exception: ", e.getMessage());
            }



            // Incremented only for products that pass the filter.
            int productsToGet = 0;
            for (Element li : lis) {
                Product product = new Product();

                String productName;
                try {
                    // The spacing in the class value, including the trailing spaces, is part of
                    // the exact string [class=...] compares.
                    productName = li.select("a[class=gbGoodsItem_title  gbGoodsItem_titlex   ]").text();
                } catch (Exception e) {
                    Log.e("exception: ", e.getMessage());
                    productName = "";
                }
                String productPrice = "";
                try {
                    // An item with no price text stays empty, so the empty-price filter rejects it.
                    productPrice = li.select("p[class=price-loading gbGoodsItem_price js-currency js-asyncPrice]").text();
                    if (!productPrice.equals("")) {
                        // "$" is prepended and every "$" replaced, so "19.99" gives "US $19.99". A
                        // "$" inside the page text would also be expanded.
                        productPrice = ("$" + productPrice).replace("$", "US $");
                    }
                } catch (Exception e) {
                    Log.e("exception: ", e.getMessage());
                }
                float productRating = 0;
                try {
                    // The rating is set to 4 before parsing, so an empty grade or a Float.valueOf
                    // failure leaves 4 rather than the initial 0. A grade text of "4.7" gives 4.7.
                    productRating = 4;
                    String val = li.select("span[class=gbStarGrade_count]").text();
                    if (!val.equals("")) {
                        productRating = Float.valueOf(val);
                    }
                } catch (Exception e) {
                    Log.e("exception: ", e.getMessage());
                }
                String productRatingCount = "";
                try {
                    // Stored exactly as the page shows it, with no cleanup.
                    productRatingCount = li.select("span[class=gbGoodsItem_reviewCount]").text();
                } catch (Exception e) {
                    Log.e("myDebug", "productRatingCount: " + e.getMessage());
                }
                String productImage = "";
                try {
                    // The image address comes from the cart link's data-img attribute. The two
                    // literal parts join into one exact class value, and ";;" is appended, so a
                    // missing attribute gives ";;", which the filter rejects.
                    productImage = li.select("a[class=gbGoodsItem_cart hideCart js-opera   " +
                            "  js-trackSearchAddCart ]").attr("data-img") + ";;";
                } catch (Exception e) {
                    Log.e("exception: ", e.getMessage());
                }
                try {
                    // Uses the same title link as the name. With no href, url becomes empty and
                    // the item is rejected.
                    url = li.select("a[class=gbGoodsItem_title  gbGoodsItem_titlex   ]").attr("href");
                } catch (Exception e) {
                    Log.e("exception: ", e.getMessage());
                }

                try {
                    // Discount and old price are always empty. The store id and name come from the
                    // constructor.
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

                        // With maxItems 4, the fourth accepted product ends the scrape, and later
                        // items are not read.
                        if (productsToGet >= maxItems) {
                            return;
                        }
                    }
                } catch (Exception e) {
                    Log.e("exception: ", e.getMessage());
                    // A failure on any one product ends the whole scrape. Products added before it
                    // stay in AppCache.
                    return;
                }
            }
        } catch (Exception e) {
            Log.e("exception: ", e.getMessage());
        }
    }

    /**
     * Errors are logged here instead of thrown, so the Observable always emits this single false
     * value rather than an error.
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
     * The emitted value plays no part. Reaching this method means the scrape has finished.
     */
    private void onScrapeResult(Boolean result) {
        notifyListener();
    }

    private void notifyListener() {
        Log.i("myDebug", "onPostExecute GearBest");
        // AppCache.failureCount is incremented by each scraper here, so the listener sees the
        // combined total, not only this scrape's outcome.
        if (document == null) {
            AppCache.failureCount++;
        }
        listener.onScrapeFinished(AppCache.failureCount);
    }

    public void start() {
        // The scrape runs on the io scheduler, and the result callback runs on the main
        // thread.
        Observable.fromCallable(this::runScrape)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.getScheduler())
                .subscribe(this::onScrapeResult);
    }
}
