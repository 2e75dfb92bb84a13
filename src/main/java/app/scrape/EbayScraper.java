/*
 * Fetches one store search-results page on a background thread, builds a Product from each list
 * item and adds the products that pass a filter to AppCache under the given category. It then
 * reports on the main thread. The results list is looked up in a list layout first and then in a
 * grid layout. Star ratings and rating counts are parsed out of the item text. start() runs
 * runScrape on the io scheduler, and onScrapeResult and notifyListener then run on the main
 * thread. The document field tells notifyListener whether the fetch failed, and the url field is
 * overwritten with each item's link as the loop runs.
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

public class EbayScraper {

    /**
     * Page address for the fetch. The item loop reuses this field for each item's link, so once a
     * scrape has run it no longer holds the page address.
     */
    private String url;
    private String category;
    private final int storeId;
    private final String storeName;
    private final String userAgent;
    /**
     * Cap on accepted products. The check comes after an add, so zero or a negative value still
     * lets one product through.
     */
    private int maxItems;
    private final ScrapeListener listener;
    /**
     * Written on the io thread by scrapeProducts and read on the main thread by notifyListener.
     * Null there counts as a failure.
     */
    private Document document;

    public EbayScraper(String url, String category, int storeId, String storeName, String userAgent, int maxItems, ScrapeListener listener) {
        this.url = url;
        this.category = category;
        this.storeId = storeId;
        this.storeName = storeName;
        this.userAgent = userAgent;

        this.maxItems = maxItems;
        this.listener = listener;
    }


    private void scrapeProducts() {
        Log.i("myDebug", "doInBackground Ebay");
        try {
            document = AppHelper.fetchDocument(url, userAgent);
            // With no page nothing is cached and document stays null, so notifyListener counts a
            // failure.
            if (document == null) {
                Log.i("myDebug", "doc is null: " + url);
                return;
            }

            Element ul;
            try {
                // Tries the list layout first and the grid layout only if that finds nothing. Each
                // [class=...] value must equal the whole class attribute exactly.
                ul = document.select("ul[class=srp-results srp-list clearfix]").first();
                if (ul == null) {
                    ul = document.select("ul[class=srp-results srp-grid clearfix]").first();
                }
            } catch (Exception e) {
                Log.e("exception: ", e.getMessage());
                return;
            }

            Elements lis = new Elements();
            // If neither layout is found, lis stays empty and the loop adds nothing. document is
            // still set, so this case is not counted as a failure.
            if (ul != null) {
                try {
                    lis = ul.select("li");
                } catch (Exception e) {
                    Log.e("exception: ", e.getMessage());
                }
            }



            // Counts accepted products only, not every list item.
            int productsToGet = 0;
            for (Element li : lis) {
                Product product = new Product();


                String productName;
                try {
                    productName = li.select("div[class=s-item__title]").text();
                } catch (Exception e) {
                    Log.e("exception: ", e.getMessage());
                    productName = "";
                }
                String productPrice;
                try {
                    productPrice = li.select("span[class=s-item__price]").text();
                } catch (Exception e) {
                    Log.e("exception: ", e.getMessage());
                    productPrice = "";
                }
                // Stays 0 when the item has no star block, the text is shorter than three
                // characters, or it does not parse.
                float productRating = 0;
                try {
                    Element val = null;
                    val = li.select("div[class=x-star-rating]").first();

                    if (val != null) {
                        String rating = val.select("span[class=clipped]").text();
                        if (!rating.equals("") && rating.length() >= 3) {
                            // Keeps the first three characters and turns a decimal comma into a
                            // point. "4,5 out of 5 stars" gives "4.5", so the rating is 4.5. If
                            // those three characters are not a number, Float.valueOf throws, the
                            // catch logs it, and the rating stays 0.
                            String extracted = rating.substring(0,3).replace(",", ".");
                            productRating = Float.valueOf(extracted);
                        }
                    }
                } catch (Exception e) {
                    Log.e("exception: ", e.getMessage());
                }
                String productRatingCount = "";
                try {
                    Element val = null;
                    val = li.select("span[class=s-item__reviews-count]").first();
                    if (val != null) {
                        // Takes the second span the query matches. With fewer than two, get throws
                        // and the count stays empty. "(128 product ratings)" becomes "128" after
                        // the three replacements.
                        productRatingCount = val.select("span").get(1).text();
                        productRatingCount = productRatingCount.replace("(", "");
                        productRatingCount = productRatingCount.replace(")", "");
                        productRatingCount = productRatingCount.replace(" product ratings", "");
                    }
                } catch (Exception e) {
                    Log.e("myDebug", "productRatingCount: " + e.getMessage());
                }
                String productImage = "";
                try {
                    // ";;" is appended to the address, so an item with no src gives exactly ";;".
                    productImage = li.select("img[class=s-item__image-img]").attr("src") + ";;";
                    if (productImage.equals(";;")) {
                        // Falls back to the img inside the image wrapper. If that has no src
                        // either, the result is ";;" and the filter rejects the item.
                        productImage = li.select("div[class=s-item__image-wrapper image-treatment]").select("img").attr("src") + ";;";
                    }
                } catch (Exception e) {
                    Log.e("exception: ", e.getMessage());
                }
                try {
                    // An item with no link with an href leaves url empty, which the filter
                    // rejects.
                    url = li.select("a[class=s-item__link]").attr("href");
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
                            && !product.getPictureListUrl().equals("https://secureir.ebaystatic.com/pictures/aw/pics/stockimage1.jpg;;")
                            && !product.getProductUrl().equals("")
                            ) {
                        productsToGet++;
                        AppCache.addProduct(product, category);

                        // With maxItems 5, the fifth accepted product stops the scrape, and the
                        // remaining items are never read.
                        if (productsToGet >= maxItems) {
                            return;
                        }
                    }
                } catch (Exception e) {
                    Log.e("exception: ", e.getMessage());
                    // One failure here ends the scrape for all remaining items. Products already
                    // added stay in AppCache.
                    return;
                }
            }
        } catch (Exception e) {
            Log.e("exception: ", e.getMessage());
        }
    }

    /**
     * scrapeProducts logs its own failures, so this catch is rarely reached. The false value
     * exists only so the Observable emits one item.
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
     * The Boolean is ignored. Finishing the scrape is what triggers the listener.
     */
    private void onScrapeResult(Boolean result) {
        notifyListener();
    }

    private void notifyListener() {
        Log.i("myDebug", "onPostExecute Ebay");
        // failureCount lives in AppCache and each scraper here adds to it, so the listener
        // receives the total so far, not just this scrape's outcome.
        if (document == null) {
            AppCache.failureCount++;
        }
        listener.onScrapeFinished(AppCache.failureCount);
    }

    /**
     * Only an item handler is given to subscribe. runScrape does not let exceptions escape, so the
     * chain emits once and completes.
     */
    public void start() {
        Observable.fromCallable(this::runScrape)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.getScheduler())
                .subscribe(this::onScrapeResult);
    }
}
