/*
 * Fetches one listing page with the given user agent, picks product tiles out of it with jsoup
 * selectors, and turns relative links into absolute ones. Each tile that passes the filters goes
 * to AppCache under the category, until limit products are accepted. start runs scrapeSafely on
 * the RxJava io scheduler and onScrapeFinished on the main-thread scheduler. scrapeProducts leaves
 * document set, and reportResult reads it to decide whether to add to the shared
 * AppCache.failureCount before passing the total to the listener.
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

public class WalmartScraper {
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

    public WalmartScraper(Context context, String url, String category, int idStore, String store, String userAgent, int limit,ScrapeListener callback) {
        this.context = context;
        this.url = url;
        this.category = category;
        this.storeId = idStore;
        this.storeName = store;
        this.userAgent = userAgent;
        this.limit = limit;
        this.callback = callback;
    }

    private void scrapeProducts()
    {
        Log.i("myDebug","doInBackground Walmart");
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
                // first() gives null when nothing matches; the select below then throws, htmlItems
                // stays empty, and no product is added, though the fetch still counts as a
                // success.
                Element content = document.select("div[class=flex flex-wrap w-100 flex-grow-0 flex-shrink-0 ph2 pr0-xl pl4-xl mt0-xl mt3]").first();

                Elements htmlItems = new Elements();
                try{
                    // [class=...] matches the whole attribute value, so tiles whose class list has
                    // extra or reordered names are not selected.
                    htmlItems=content.select("div[class=mb1 ph1 pa0-xl bb b--near-white w-25]");
                }
                catch(Exception e) {
                    Log.e("exception: ", e.getMessage());
                }

                for(Element item : htmlItems){

                        Product newProduct = new Product();

                        // No rating is read from the page: every product gets 4.0 once parsed,
                        // with an empty rating count, discount and old price.
                        String rating = "4.0";
                        String ratingCount = "";

                        String title = "";
                        try {
                            // Joins the text of every matching span, so a tile without one gets an
                            // empty title and is filtered out.
                            title = item.select("span[class=f6 f5-l normal dark-gray mb0 mt1 lh-title]").text();
                        }catch (Exception ex) {
                            Log.e("exception: ", ex.getMessage());
                        }

                        String price = "";
                        try {
                            price = item.select("div[class=b black f5 mr1 mr2-xl lh-copy f4-l]").text();
                            if (!price.equals("")) {
                                // Keeps the first space-separated token, so "$12.99 each" gives
                                // "$12.99"; a single-token price is kept whole.
                                String[] parts = price.split(" ");
                                if (parts.length > 1) {
                                    price = parts[0];
                                }
                            }
                        }catch (Exception ex) {
                            Log.e("exception: ", ex.getMessage());
                        }

                        String pictures = "";
                        try {
                            // Takes src from the first matched img that has one, or empty, so a
                            // missing image leaves just ";;", which the filter rejects.
                            pictures = item.select("img").attr("src") + ";;";
                        }catch (Exception ex) {
                            Log.e("exception: ", ex.getMessage());
                        }

                        try {
                            // Assigns the url field rather than a local, so each tile replaces it
                            // and the field holds the last tile's link after the loop; attr gives
                            // empty when no anchor matches.
                            url = item.select("a[class=absolute w-100 h-100 z-1]").attr("href");
                            // Relative hrefs such as "/ip/123" are prefixed with the site origin;
                            // a missing link stays empty.
                            if (!url.isEmpty() && !url.contains("walmart.com")){
                                url = "https://www.walmart.com"+url;
                            }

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
        Log.i("myDebug","onPostExecute Walmart");
        // Only a failed fetch counts, so a page that parses to no products still reports success.
        // failureCount is shared, so the callback gets the running total.
        if (document == null){
            AppCache.failureCount++;
        }
        callback.onScrapeFinished(AppCache.failureCount);
    }

    /**
     * Each call runs a fresh fetch of url as it then stands and reports again, adding another
     * failure if document ends up null.
     */
    public void start() {
        // runs the scrape in the background and reports back on the main thread
        rx.Observable.fromCallable(this::scrapeSafely).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(scheduler.MainThreadScheduler.getScheduler()).subscribe(this::onScrapeFinished);
    }
}
