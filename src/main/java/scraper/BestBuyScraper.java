/*
 * Fetches a product listing page on an IO thread, reads product cards with jsoup selectors into
 * Product objects, filters them, and adds up to maxProducts of them to AppCache under the
 * category. start runs runScrape off the main thread and then calls onScrapeFinished on the main
 * thread, which goes to reportResult. reportResult adds one to the shared AppCache.failureCount
 * when no document was fetched and passes the running count to the listener. A field that fails to
 * parse is logged and left empty, so that card is filtered out rather than ending the loop.
 */
package scraper;

import android.content.Context;
import android.util.Log;

import com.calrelia.mens_clothing.data.model.Product;

import app.helper.AppCache;
import app.helper.AppHelper;

import java.util.ArrayList;
import java.util.List;

import app.scrape.ScrapeListener;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import rx.Observable;

import scheduler.MainThreadScheduler;

import rx.schedulers.Schedulers;

public class BestBuyScraper {
    private final Context context;
    private String url;
    private final int storeId;
    private final String storeName;
    private final String userAgent;
    private int maxProducts;
    private String category;
    private final ScrapeListener listener;
    /**
     * Set to the fetch result even when that is null; reportResult counts a null document as a
     * failed scrape.
     */
    private Document document;

    public BestBuyScraper(
            Context context,
            String url,
            String category,
            int storeId,
            String storeName,
            String userAgent,
            int maxProducts,
            ScrapeListener listener
    ) {
        this.context = context;
        this.url = url;
        this.category = category;
        this.storeId = storeId;
        this.storeName = storeName;
        this.userAgent = userAgent;
        this.maxProducts = maxProducts;
        this.listener = listener;
    }

    private void scrapeProducts() {
        Log.i("myDebug", "doInBackground BestBuy");
        Document doc = null;
        try {
            // If the fetch throws, document is never set and keeps its earlier value, null on a
            // first run, so that case is also counted as a failure.
            doc = AppHelper.fetchDocument(url, userAgent);
            this.document = doc;
            if (doc == null) {
                Log.i("myDebug", "doc is null: " + url);
                return;
            }
            int counter = 0;
            String name = "";
            String price = "";
            String pictureUrl = "";
            String discount = "";
            String promotionalPrice = "";
            // Rating stays at 4 and reviews, discount and old price stay empty, because none of
            // them is read from the page.
            float rating = 4;
            String reviews = "";
            Product product;
            // Find the div element
            Element bestbuyElement = doc.select("div[class=bl-flex-container flex-wrap is-gutter-16]").first();

            List<Element> divElements = new ArrayList<>();
            try {
                // When no container matched, first() returned null and this select throws.
                // divElements then stays empty and no products are added, yet no failure is
                // counted, because document is not null.
                divElements = bestbuyElement.select("div[class=bl-flex-item mb-8]");
            } catch (Exception e) {
                Log.e("exception: ", e.getMessage());
            }
            try {
                for (Element el : divElements) {
                    product = new Product();
                    // Fields are reset for each card, so a failed lookup leaves the field empty
                    // instead of keeping the previous card's value.
                    name = "";
                    price = "";
                    pictureUrl = "";
                    rating = 4.0f;
                    reviews = "";
                    String url = "";

                    try {
                        // text() on an empty selection gives an empty string, which the filter
                        // rejects.
                        name = el.select("p[class=bl-text bl-text--body-14 bl-text--ellipsis__2]").text();
                    } catch (Exception e) {
                        Log.e("exception: ", e.getMessage());
                    }
                    try {
                        // When no price paragraph matches, first() is null and the exception
                        // leaves price empty.
                        price = el.select("p[class=bl-text bl-text--subheading-20 bl-text--semi-bold bl-text--ellipsis__1]").first().text();
                    } catch (Exception e) {
                        Log.e("exception: ", e.getMessage());
                    }
                    try {
                        // The ";;" suffix is added even when no src is found, which is why the
                        // filter also rejects a bare ";;".
                        pictureUrl = el.select("img").attr("src") + ";;";
                    } catch (Exception e) {
                        Log.e("exception: ", e.getMessage());
                    }
                    // The link goes into the card's own url, which stays empty when no link is
                    // found, so the filter below rejects the card; the url field keeps the page.
                    try {
                        url = el.select("a").first().attr("href");
                    } catch (Exception e) {
                        Log.e("exception: ", e.getMessage());
                    }

                    product.setName(name);
                    product.setPrice(price);
                    product.setRating(rating);
                    product.setRatingCount(reviews);
                    product.setPictureListUrl(pictureUrl);
                    product.setProductUrl(url);
                    product.setDiscount(discount);
                    product.setOldPrice(promotionalPrice);
                    product.setIdStore(storeId);
                    product.setStore(storeName);

                    // Names are matched as lowercase substrings, so "Lovely Shirt" is dropped
                    // because it contains "love". A card also needs a price, a picture that is not
                    // empty, a bare ";;" or an "ico_loading" placeholder, and a link.
                    if (
                        !product.getName().equals("") && !product.getName().toLowerCase().contains("funny") && !product.getName().toLowerCase().contains("women") &&
                                !product.getName().toLowerCase().contains("woman") && !product.getName().toLowerCase().contains("sex") &&
                                !product.getName().toLowerCase().contains("male") && !product.getName().toLowerCase().contains("bottle") &&
                                !product.getName().toLowerCase().contains("fidget") && !product.getName().toLowerCase().contains("penis") &&
                                !product.getName().toLowerCase().contains("love") && !product.getName().toLowerCase().contains("couple") &&
                                !product.getName().toLowerCase().contains("gay") && !product.getName().toLowerCase().contains("rainbow") &&
                                !product.getPrice().equals("") && !product.getPictureListUrl().equals("") && !product.getPictureListUrl().equals(";;") &&
                                !product.getPictureListUrl().contains("ico_loading") && !product.getProductUrl().equals("")
                    ) {
                        counter++;
                        AppCache.addProduct(product, category);
                        // Only accepted cards are counted, and each is added before this check, so
                        // a maxProducts of 0 or less still adds one product.
                        if (counter >= maxProducts) {
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("exception: ", e.getMessage());
            }
        } catch (Exception e) {
            Log.e("exception: ", e.getMessage());
        }
    }

    /**
     * Always returns false and the value is never read; it only gives fromCallable a result to
     * emit.
     */
    private Boolean runScrape() throws Exception {
        try {
            scrapeProducts();

        } catch (Exception e) {
            Log.i("myDebug", "Exception: " + e.getMessage());
        }
        return false;
    }

    private void onScrapeFinished(Boolean aBoolean) {
        reportResult();
    }

    private void reportResult() {
        Log.i("myDebug", "onPostExecute BestBuy");
        if (document == null) {
            AppCache.failureCount += 1;
        }
        // The count is shared across scrapers in AppCache, so the listener gets a running total
        // rather than this scrape's result.
        listener.onScrapeFinished(AppCache.failureCount);
    }

    /**
     * The scrape runs on the io scheduler and its result is delivered on the main-thread
     * scheduler, so the listener is called on the main thread.
     */
    public void start() {
        Observable
                .fromCallable(this::runScrape)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.getScheduler())
                .subscribe(this::onScrapeFinished);
    }
}
