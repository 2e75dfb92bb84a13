/*
 * Fetches one listing page with the given user agent and picks product tiles out of it with jsoup
 * selectors. Each tile that passes the filters goes to AppCache under the category, until limit
 * products are accepted. start runs scrapeSafely on the RxJava io scheduler and onScrapeFinished
 * on the main-thread scheduler. scrapeProducts leaves document set, and reportResult reads it to
 * decide whether to add to the shared AppCache.failureCount before passing the total to the
 * listener.
 */
package app.scraper;

import android.content.Context;
import android.util.Log;

import com.calrelia.mens_clothing.data.model.Product;

import app.helper.AppCache;
import app.helper.AppHelper;

import app.scrape.ScrapeListener;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class EtsyScraper {
    private final Context context;
    private final ScrapeListener callback;
    private String url;
    private String category;
    private int limit;
    private final int storeId;
    private final String storeName, userAgent;
    /**
     * Written on the io thread by scrapeProducts and read on the main thread by reportResult; it
     * stays null if the fetch returns nothing or throws.
     */
    private Document document;

    public EtsyScraper(Context context, String url, String category, int idStore, String store, String userAgent, int limit,ScrapeListener callback) {
        this.context = context;
        this.url = url;
        this.category = category;
        this.storeId = idStore;
        this.storeName = store;
        this.userAgent = userAgent;
        this.limit = limit;
        this.callback = callback;
    }

    private void scrapeProducts() {
        Log.i("myDebug","doInBackground Etsy");
        // Counts accepted products only, so tiles the filter drops do not use up the limit.
        int counter = 0;
        try {
            document = AppHelper.fetchDocument(url, userAgent);
            if (document == null)
            {
                Log.i("myDebug","doc is null: "+url);
                return;
            }

            try{

                // first() gives null when the selector matches nothing; the select below then
                // throws, itemsLinks stays empty, and no product is added, though the fetch still
                // counts as a success.
                Element itemsElements = document.select("#content > div > div.wt-bg-white.wt-grid__item-md-12.wt-pl-xs-1.wt-pr-xs-0.wt-pr-md-1.wt-pl-lg-0.wt-pr-lg-0.wt-bb-xs-1 > div > div.wt-mt-xs-3.wt-text-black > div.wt-grid.wt-pl-xs-0.wt-pr-xs-1.search-listings-group > div:nth-child(3) > div.wt-bg-white.wt-display-block.wt-pb-xs-2.wt-mt-xs-0 > div:nth-child(1) > div > div > ul").first();
                Elements itemsLinks = new Elements();

                try{
                    itemsLinks = itemsElements.select("li");
                }catch (Exception e) {
                    Log.e("exception: ", e.getMessage());
                }

                for(Element product : itemsLinks){

                        Product newProduct = new Product();

                        // No rating is read from the page: every product gets 4.0 once parsed,
                        // with an empty rating count, discount and old price.
                        String rating = "4.0";
                        String ratingCount = "";

                        String title = "";
                        try {
                            // Joins the text of every h3 in the tile, so a tile without one gets
                            // an empty title and is filtered out.
                            title = product.select("h3").text();
                        }catch (Exception ex) {
                            Log.e("exception: ", ex.getMessage());
                        }

                        String price = "";
                        try {
                            // A tile with no matching price paragraph makes first() null and the
                            // next line throw, which leaves price empty.
                            Element parentPrice = product.select("p[class=wt-text-title-01]").first();
                            // Symbol and value are joined by a space, e.g. "$" and "12.50" give "$
                            // 12.50"; with both empty the price stays empty.
                            price = (parentPrice.select("span[class=currency-symbol]").text() + " " + parentPrice.select("span[class=currency-value]").text()).trim();
                        }catch (Exception ex) {
                            Log.e("exception: ", ex.getMessage());
                        }

                        String pictures = "";
                        try {
                            Element parentPicture = product.select("div[class=height-placeholder]").first();
                            // Takes src from the first matched img that has one, or empty, so a
                            // missing image leaves just ";;", which the filter rejects.
                            pictures = parentPicture.select("img").attr("src") + ";;";
                        }catch (Exception ex) {
                            Log.e("exception: ", ex.getMessage());
                        }

                        // This local shadows the url field, so the page address is left unchanged
                        // by each tile.
                        String url = "";
                        try {
                            // first() is null when the tile has no anchor, so the catch leaves url
                            // empty.
                            url = product.select("a").first().attr("href");
                        }catch (Exception ex) {
                            Log.e("exception: ", ex.getMessage());
                        }

                        newProduct.setName(title);
                        newProduct.setPrice(price);
                        newProduct.setRating(Float.parseFloat(rating));
                        newProduct.setRatingCount(ratingCount);
                        newProduct.setPictureListUrl(pictures);
                        newProduct.setProductUrl(url);
                        newProduct.setDiscount("");
                        newProduct.setOldPrice("");
                        newProduct.setIdStore(storeId);
                        newProduct.setStore(storeName);
                        // Keeps a tile only if it has a non-empty name, price and link and a
                        // picture other than the bare ";;", and if its lowercased name contains
                        // none of the listed words. The tests are plain substrings, so "male" also
                        // drops "Female Jacket".
                        if (!newProduct.getName().equals("") && !newProduct.getName().toLowerCase().contains("funny") && !newProduct.getName().toLowerCase().contains("women") &&
                                !newProduct.getName().toLowerCase().contains("woman") && !newProduct.getName().toLowerCase().contains("sex") &&
                                !newProduct.getName().toLowerCase().contains("male") && !newProduct.getName().toLowerCase().contains("bottle") &&
                                !newProduct.getName().toLowerCase().contains("fidget") && !newProduct.getName().toLowerCase().contains("penis") &&
                                !newProduct.getName().toLowerCase().contains("love") && !newProduct.getName().toLowerCase().contains("couple") &&
                                !newProduct.getName().toLowerCase().contains("gay") && !newProduct.getName().toLowerCase().contains("rainbow") &&
                                !newProduct.getPrice().equals("") && !newProduct.getPictureListUrl().equals("") &&
                                !newProduct.getPictureListUrl().equals(";;") && !newProduct.getProductUrl().equals("") )
                        {
                            counter++;

                            AppCache.addProduct(newProduct, category);
                            // Checked after the increment, so a limit of 0 or less still admits
                            // one product; limit 3 stops the loop after the third accepted tile.
                            if (counter >= limit) {
                                break;
                            }
                        }
                }
            }catch (Exception e) {
                Log.e("exception: ", e.getMessage());
            }

        }catch (Exception e) {
            Log.e("exception: ", e.getMessage());
        }

    }

    /**
     * Catches and logs anything scrapeProducts throws and returns false, a value onScrapeFinished
     * receives but does not read.
     */
    private Boolean scrapeSafely() throws Exception {
        try {
            scrapeProducts();
        }catch (Exception ex) {
            Log.i("myDebug", "Exception: " + ex.getMessage());
        }

        return false;
    }

    private void onScrapeFinished(Boolean value) {
        reportResult();
    }

    private void reportResult() {
        Log.i("myDebug","onPostExecute Amazon");
        // Only a failed fetch counts, so a page that parses to no products still reports success.
        // failureCount is shared, so the callback gets the running total.
        if (document == null){
            AppCache.failureCount++;
        }
        callback.onScrapeFinished(AppCache.failureCount);
    }

    /**
     * Each call runs a fresh fetch and reports again, adding another failure if document ends up
     * null.
     */
    public void start() {
        // runs the scrape in the background and reports back on the main thread
        rx.Observable.fromCallable(this::scrapeSafely).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(scheduler.MainThreadScheduler.getScheduler()).subscribe(this::onScrapeFinished);
    }
}
