/*
 * Scrapes one listing page into Product objects, hands them to AppCache with the category, and
 * then reports to a ScrapeListener. start() runs scrapeInBackground on an Rx io thread. There,
 * scrapeProducts fetches the HTML with the user agent, finds the ordered result list and reads the
 * name, price, image and link from each li item. It keeps the items that pass the filter until
 * maxProducts have been kept. Back on the main-thread scheduler, notifyResult adds to the shared
 * failure count if no document was fetched and passes the count to the callback.
 */
package store.scraper;

import android.content.Context;
import android.util.Log;

import app.helper.AppCache;
import app.helper.AppHelper;
import app.scrape.ScrapeListener;

import rx.Observable;

import rx.schedulers.Schedulers;

import com.calrelia.mens_clothing.data.model.Product;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import scheduler.MainThreadScheduler;

public class ProductScraper {

    private final int storeId;
    private final String storeName;
    private final Context context;
    private final ScrapeListener callback;
    private String url;
    private String category;
    private final String userAgent;
    /**
     * Written by the background scrape and read afterwards by notifyResult; if it is still null,
     * notifyResult counts a failure.
     */
    private Document doc;
    private int maxProducts;

    public ProductScraper(Context context,
                          String url,
                          String category,
                          int storeId,
                          String storeName,
                          String userAgent,
                          int maxProducts,
                          ScrapeListener callback) {
        this.context = context;
        this.url = url;
        this.category = category;
        this.storeId = storeId;
        this.storeName = storeName;
        this.userAgent = userAgent;
        this.maxProducts = maxProducts;
        this.callback = callback;
    }

    /**
     * If the fetch throws or yields no document, the scrape ends before any product is added.
     */
    private void scrapeProducts() {
        Log.i("myDebug","doInBackground BestBuy");
        int prodCount = 0;
        try {
            //request the html doc
            doc = AppHelper.fetchDocument(url, userAgent);
            //if there is an error (null doc)
            if (doc == null) {
                Log.i("myDebug","doc is null: " + url);
                return;
            }
        } catch(Exception e) {
            Log.e("exception: ", e.getMessage());
            return;
        }

        //___ PARSE & LOAD ___
        try {
            Element elemProdList;
            // With no matching list, first() returns null, so the select below throws and no
            // product is added from this page.
            elemProdList = doc.select("ol[class=ui-search-layout ui-search-layout--stack]").first();
            List<Element> productsList = new ArrayList<>();
            try {
                productsList = elemProdList.select("li");
            } catch (Exception e) {
                Log.e("exception: ", e.getMessage());
            }

            //iterate every element to get needed data
            for (Element prod : productsList) {
                Product product = new Product();
                // Each field starts empty, so a read that throws leaves a value that the filter
                // later rejects.
                String prodName = "";
                try {
                    prodName = prod.select("h2[class=ui-search-item__title]").text();
                } catch (Exception e) {
                    Log.e("exception: ", e.getMessage());
                }

                String prodPrice = "";
                try {
                    // The symbol and the fraction are joined with a space, so "$" and "25" give "$
                    // 25". If either span is absent, first() is null, the read throws and the
                    // price stays empty.
                    prodPrice = prod.select("span[class=price-tag-symbol]").first().text() + " " + prod.select("span[class=price-tag-fraction]").first().text();
                } catch (Exception e) {
                    Log.e("exception: ", e.getMessage());
                }

                String imageUrl = "";
                try {
                    // Elements.attr returns the data-src of the first img that has one, or an
                    // empty string, and ";;" is always appended. An item with no such image
                    // therefore yields just ";;", which the filter rejects.
                    imageUrl = prod.select("img").attr("data-src") + ";;";
                } catch (Exception e) {
                    Log.e("exception: ", e.getMessage());
                }

                // A product without a link keeps this empty; the url field keeps the page.
                String url = "";
                try {
                    url = prod.select("a").first().attr("href");
                } catch (Exception e) {
                    Log.e("exception: ", e.getMessage());
                }

                try {
                    product.setName(prodName);
                    product.setPrice(prodPrice);
                    // Rating is fixed at 4.0, and rating count, discount and old price are empty
                    // for every scraped product.
                    product.setRating(4.0f);
                    product.setRatingCount("");
                    product.setPictureListUrl(imageUrl);
                    product.setProductUrl(url);
                    product.setDiscount("");
                    product.setOldPrice("");
                    product.setIdStore(storeId);
                    product.setStore(storeName);
                        // product filters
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
                            // Reached only for products with a non-empty name, price and link, a
                            // picture value other than the bare ";;", and a lowercased name that
                            // contains none of the listed words.
                            prodCount++;//count the number of added and non-filtered product
                            AppCache.addProduct(product, category);
                            //once reached the max number of prods, break from loop
                            if (prodCount >= maxProducts) {
                                break;
                            }
                        }

                } catch (Exception e) {
                    // Any failure here ends the whole scrape, and products already added stay in
                    // AppCache.
                    Log.e("exception: ", e.getMessage());
                    return;
                }
            }
        }
        catch (Exception e)
        {
            try {
                Log.e("exception: ", e.getMessage());
            } catch (Exception logException) {
                Log.e("exception: ", logException.getMessage());
            }
        }
    }

    /**
     * Always returns false, and onScrapeFinished ignores the value. Exceptions are logged here, so
     * the Observable emits a value rather than an error.
     */
    private Boolean scrapeInBackground() throws Exception {
        try {
            scrapeProducts();
        } catch (Exception ex) {
            Log.i("myDebug", "Exception: " + ex.getMessage());
        }

        return false;
    }

    private void onScrapeFinished(Boolean scrapeSucceeded) {
        notifyResult();
    }

    /**
     * failureCount is a shared static counter; the callback gets the running total, not this
     * scrape's result.
     */
    private void notifyResult() {
        Log.i("myDebug", "onPostExecute BestBuy");
        // Failure is judged only by a missing document, so a fetched page that yields zero
        // products still counts as a success.
        if (doc == null)
            AppCache.failureCount++;
        callback.onScrapeFinished(AppCache.failureCount);
    }

    public void start() {
        // fromCallable defers the scrape until subscribe. The work runs on the io scheduler and
        // onScrapeFinished runs on the main-thread one. Each call starts another scrape that
        // shares this object's doc field.
        Observable.fromCallable(this::scrapeInBackground)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.getScheduler())
                .subscribe(this::onScrapeFinished);
    }
}
