/*
 * Scrapes one store listing page into Product entries in AppCache, then notifies a ScrapeListener.
 * start runs runInBackground, and so scrapeProducts, on the RxJava io scheduler. The result is
 * observed on the main-thread scheduler, where onScrapeFinished calls deliverResult.
 * scrapedDocument links the two steps: scrapeProducts sets it, and deliverResult reads it to
 * decide whether to count a failure. Each card is mapped to a Product, filtered, and cached under
 * category until maxResults are added.
 */
package product.scraper;

import android.content.Context;
import android.util.Log;

import com.calrelia.mens_clothing.data.model.Product;

import app.helper.AppCache;
import app.helper.AppHelper;

import app.scrape.ScrapeListener;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import scheduler.MainThreadScheduler;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Fetches one page, caches up to maxResults filtered products under category, then reports
 * AppCache.failureCount on the main thread.
 */
public class FlipkartScraperTask {

    private final Context context;
    private String url, category;
    private final int storeId;
    private final String storeName;
    private final String userAgent;
    /**
     * Checked only after an add, so 0 or a negative value still lets the first passing card
     * through.
     */
    private int maxResults;
    private final ScrapeListener callback;

    /**
     * Written on the io thread and read on the main thread. For a fresh task it stays null when
     * the fetch returns null or throws, and that is the only case counted as a failure.
     */
    private Document scrapedDocument;

    public FlipkartScraperTask(Context context,
                               String url,
                               String category,
                               int id,
                               String storeName,
                               String userAgent,
                               int maxResults,
                               ScrapeListener callback) {
        this.context = context;
        this.url = url;
        this.category = category;
        this.storeId = id;
        this.storeName = storeName;
        this.userAgent = userAgent;
        this.maxResults = maxResults;
        this.callback = callback;
    }

    private void scrapeProducts() {
        Log.i("myDebug", "doInBackground BestBuy");

        try {
            // The loop keeps each product link in its own url, so this field stays the page
            // address.
            scrapedDocument = AppHelper.fetchDocument(url, userAgent);
            if (scrapedDocument == null) {
                Log.i("myDebug", "doc is null: " + url);
                return;
            }
        } catch (Exception ex) {
            Log.e("exception: ", ex.getMessage());
            return;
        }

        // Each field block below assigns these or resets them to empty in its catch, so no value
        // carries over from the previous card.
        String name = "";
        String price = "";
        String pictureListUrl = "";

        try {


            // If the container is missing, first() is null and the select below throws into its
            // catch, so nothing is cached. No failure is counted, because the document is
            // non-null.
            Element div = scrapedDocument.select("div[class=_1YokD2 _3Mn1Gg]").first();

            Elements productList = new Elements();
            try {
                // The attribute selector compares the whole class string, so a card whose classes
                // change order or gain one more is not matched.
                productList = div.select("div[class=_1AtVbE col-12-12]");
            } catch (Exception ex) {
                Log.e("exception: ", ex.getMessage());
            }

            int productNb = 0;

            for (Element product : productList) {

                Product itemObj = new Product();
                // A card without a link keeps this empty, so the filter rejects it.
                String url = "";

                //name
                try {
                    // text() joins all matching divs with spaces and is empty when none match; the
                    // filter rejects an empty name.
                    Elements titleElement = product.select("div[class=col col-7-12]");
                    name = titleElement.text();
                } catch (Exception ex) {
                    Log.e("exception: ", ex.getMessage());
                    name = "";
                }

                //price
                try {
                    Element priceElement = product.select("div[class=_30jeq3 _1_WHN1]").first();
                    price = priceElement.text();
                } catch (Exception ex) {
                    Log.e("exception: ", ex.getMessage());
                    price = "";
                }

                //picture
                try {

                    Element divPicture = product.select("div[class=CXW8mj]").first();
                    Elements pictures = divPicture.select("img");
                    // attr reads src from the first img that has it, or gives an empty string.
                    // ';;' is appended anyway, so an image-less card gives ';;', which the filter
                    // rejects.
                    pictureListUrl = pictures.attr("src") + ";;";

                } catch (Exception ex) {
                    Log.e("exception: ", ex.getMessage());
                    pictureListUrl = "";
                }

                //productUrl
                try {

                    // With no matching link, first() is null and this throws, so url keeps its
                    // empty value and the host prefix is never added.
                    url = product.select("a[class=_1fQZEK]").first().attr("href");
                    url = "https://www.flipkart.com" + url;

                } catch (Exception ex) {
                    Log.e("exception: ", ex.getMessage());
                }

                try {

                    itemObj.setName(name);
                    itemObj.setPrice(price);
                    itemObj.setRating(4f);
                    itemObj.setRatingCount("");
                    itemObj.setPictureListUrl(pictureListUrl);
                    itemObj.setProductUrl(url);
                    itemObj.setDiscount("");
                    itemObj.setOldPrice("");
                    itemObj.setIdStore(storeId);
                    itemObj.setStore(storeName);

                    // These are substring tests on the lower-cased name, so 'male' also rejects
                    // any name containing 'female'.
                    if (itemObj.getName().equals("") || itemObj.getName().toLowerCase().contains("funny")
                            || itemObj.getName().toLowerCase().contains("women")
                            || itemObj.getName().toLowerCase().contains("woman")
                            || itemObj.getName().toLowerCase().contains("sex")
                            || itemObj.getName().toLowerCase().contains("male")
                            || itemObj.getName().toLowerCase().contains("bottle")
                            || itemObj.getName().toLowerCase().contains("fidget")
                            || itemObj.getName().toLowerCase().contains("penis")
                            || itemObj.getName().toLowerCase().contains("love")
                            || itemObj.getName().toLowerCase().contains("couple")
                            || itemObj.getName().toLowerCase().contains("gay")
                            || itemObj.getName().toLowerCase().contains("rainbow")
                            || itemObj.getPrice().equals("") || itemObj.getPictureListUrl().equals("")
                            || itemObj.getPictureListUrl().equals(";;")
                            || itemObj.getProductUrl().equals("")) {
                        continue;
                    }

                    productNb++;
                    AppCache.addProduct(itemObj, category);

                    // With maxResults 10, the tenth cached product ends the loop.
                    if (productNb >= maxResults) {
                        break;
                    }

                } catch (Exception ex) {
                    // Unlike the field blocks, a failure here ends the loop; products already
                    // added stay cached.
                    Log.e("exception: ", ex.getMessage());
                    break;
                }
            }
        } catch (Exception ex) {
            Log.e("exception: ", ex.getMessage());
        }
    }

    /**
     * Swallows any exception from scrapeProducts and returns false in every case, so one value is
     * emitted and deliverResult still runs.
     */
    private Boolean runInBackground() throws Exception {
        try {
            scrapeProducts();
        } catch (Exception e) {
            Log.i("myDebug", "Exception: " + e.getMessage());
        }

        return false;
    }

    private void onScrapeFinished(Boolean b) {
        deliverResult();
    }

    private void deliverResult() {
        Log.i("myDebug", "onPostExecute BestBuy");

        // increment failureCount if document is null.
        if (scrapedDocument == null) {
            // failureCount is shared by all scraper tasks, so the callback gets the running total
            // rather than this task's own count.
            AppCache.failureCount += 1;
        }

        callback.onScrapeFinished(AppCache.failureCount);
    }

    /**
     * Each call fetches and scrapes again and calls the callback again.
     */
    public void start() {
        Observable.fromCallable(this::runInBackground)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.getScheduler())
                .subscribe(this::onScrapeFinished);
    }
}
