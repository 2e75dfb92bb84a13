/*
 * Reads one listing page into Product entries stored in AppCache under category, then calls a
 * ScrapeListener. start runs runInBackground, which calls scrapeProducts, on the io scheduler. It
 * handles the emitted value on the main-thread scheduler through onScrapeFinished and
 * deliverResult. The fetched page is kept in scrapedDocument so deliverResult can tell a failed
 * fetch from a successful one. Cards inside the product_list div are mapped to Products, filtered,
 * and cached until maxResults pass, with each price cut to its first space-separated part.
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
public class ShopcluesScraperTask {

    private final Context context;
    private final String userAgent;

    private final ScrapeListener callback;

    private String url, category;
    private final String storeName;
    private final int storeId;
    /**
     * Tested only after an add, so a value under 1 still lets one product in.
     */
    private int maxResults;

    /**
     * For a fresh task this is null after a failed or empty fetch, the only case deliverResult
     * counts as a failure.
     */
    private Document scrapedDocument;

    public ShopcluesScraperTask(Context context,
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

        // Name and picture are reset in their catch blocks and price before its block, so no card
        // inherits a value from the one before.
        String name = "";
        String price = "";
        String pictureListUrl = "";

        try {

            // With no element of that id, div is null and the select below throws into its catch,
            // so no cards are read. Since the page was fetched, no failure is counted.
            Element div = scrapedDocument.select("div[id=product_list]").first();

            Elements productList = new Elements();
            try {
                // Only the product cards, not the list div or the divs that wrap or fill them.
                productList = div.select("div[class=column col3 search_blocks]");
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
                    // Gives the text of all h2 headings joined with spaces. It is empty when the
                    // card has none, and the filter then rejects the card.
                    Elements titleElement = product.select("h2");
                    name = titleElement.text();
                } catch (Exception ex) {
                    Log.e("exception: ", ex.getMessage());
                    name = "";
                }

                //price
                price = "";
                try {
                    Elements priceElement = product.select("span[class=p_price]");
                    price = priceElement.text();

                    // keep only the first part when the price text has several parts
                    if (!price.equals("")) {
                        // For example, '499 999' splits into two parts and becomes '499'; a text
                        // with no space is kept as it is.
                        String[] parts = price.split(" ");

                        if (parts.length > 1) {
                            price = parts[0];
                        }
                    }
                } catch (Exception ex) {

                    // On failure, price keeps the empty value set before the block.
                    Log.e("exception: ", ex.getMessage());

                }

                //picture
                try {

                    Element divPicture = product.select("div[class=img_section]").first();
                    Elements pictures = divPicture.select("img");
                    // The first img with a src gives the URL, followed by ';;'. A missing image
                    // section throws and empties the field, and a missing src leaves just ';;'.
                    pictureListUrl = pictures.attr("src") + ";;";

                } catch (Exception ex) {
                    Log.e("exception: ", ex.getMessage());
                    pictureListUrl = "";
                }

                //productUrl
                try {

                    // jsoup's select also tests the element it is called on, so this returns the
                    // card itself and the link is the card's first anchor.
                    Element aElement = product.select("div[class=column col3 search_blocks]").first();
                    url = aElement.select("a").first().attr("href");
                    // The href is taken as a path and prefixed with the host. If no anchor exists,
                    // the earlier call throws and url stays empty.
                    url = "https://bazaar.shopclues.com" + url;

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

                    // Lower-cased name words match as substrings, so 'male' also rejects 'female'.
                    // Picture URLs containing 'plistlogo' are rejected too.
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
                            || itemObj.getPictureListUrl().contains("plistlogo")
                            || itemObj.getProductUrl().equals("")) {
                        continue;
                    }

                    productNb++;
                    AppCache.addProduct(itemObj, category);

                    // With maxResults 8, the eighth cached product ends the loop.
                    if (productNb >= maxResults) {
                        break;
                    }

                } catch (Exception ex) {
                    // A failure here ends the loop for all remaining cards; earlier products stay
                    // cached.
                    Log.e("exception: ", ex.getMessage());
                    break;
                }
            }
        } catch (Exception ex) {
            Log.e("exception: ", ex.getMessage());
        }
    }

    /**
     * Always returns false, having swallowed any exception from scrapeProducts, so the stream
     * emits and deliverResult runs.
     */
    private Boolean runInBackground() throws Exception {
        try {
            scrapeProducts();
        } catch (Exception e) {
            Log.i("myDebug", "Exception: " + e.getMessage());
        }

        return false;
    }

    /**
     * The argument is unused; this only marks the end of the background step.
     */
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
     * Each call starts a fresh fetch, scrape and callback; the returned subscription is not kept.
     */
    public void start() {
        Observable.fromCallable(this::runInBackground)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.getScheduler())
                .subscribe(this::onScrapeFinished);
    }
}
