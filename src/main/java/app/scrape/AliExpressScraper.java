/*
 * Fetches one AliExpress search page, cuts the embedded "mods" JSON out of its HTML, turns each
 * listed item into a Product and adds the accepted ones to AppCache under the given category,
 * stopping once maxCount have been added. start runs the fetch and parsing on an RxJava I/O
 * thread, then reports through the listener on the main-thread scheduler. The document field is
 * written on the background thread and read afterwards by notifyResult, which uses it to decide
 * whether the shared AppCache.failureCount goes up. Almost every exception is caught and logged,
 * so the listener is still called when parsing fails.
 */
package app.scrape;

import android.util.Log;

import com.calrelia.mens_clothing.data.model.Product;
import com.calrelia.mens_clothing.data.model.aliexpress.AliExpressProductV2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.helper.AppCache;
import app.helper.AppHelper;

import rx.schedulers.Schedulers;

import java.util.List;

import org.jsoup.nodes.Document;

import rx.Observable;

import scheduler.MainThreadScheduler;

public class AliExpressScraper {
    private final String url;
    private final int storeId;
    private final String storeName;
    private final String userAgent;
    private final ScrapeListener listener;
    /**
     * Stays null when the fetch returned null or threw before assignment; notifyResult counts that
     * as a failure.
     */
    private Document document;
    /**
     * Upper bound on products added per run; items rejected by the filter below don't count
     * towards it.
     */
    private int maxCount;
    private String category;

    public AliExpressScraper(String url, String category, int storeId, String storeName, String userAgent, int maxCount, ScrapeListener listener) {
        this.url = url;
        this.category = category;
        this.storeId = storeId;
        this.storeName = storeName;
        this.userAgent = userAgent;
        this.maxCount = maxCount;
        this.listener = listener;
    }

    private void scrapeProducts() {
        Log.i("myDebug", "doInBackground AliExpress");
        try {
            document = AppHelper.fetchDocument(url, userAgent);
            if (document == null) {
                Log.i("myDebug", "doc is null: " + url);
                return;
            }
            try {
                String html = document.outerHtml();
                // The item data sits in the page as a JSON fragment after the "mods" key. If the
                // key is missing, indexOf gives -1, substring throws, and the error lands in the
                // catch at the end of this block.
                int index = html.indexOf("\"mods\":");
                String fromMods = html.substring(index);
                String modsJson;
                try {
                    // Three end markers are tried in turn. When a marker is absent its indexOf
                    // returns -1, substring throws, and the next catch tries the next marker. The
                    // later two cut one character before their marker.
                    int endIndex = fromMods.indexOf(",\"resultCount\"");
                    // Removing the "mods": key leaves only its value, which is what Gson parses.
                    modsJson = fromMods.substring(0, endIndex).trim().replace("\"mods\":", "");
                } catch (Exception e) {
                    try {
                        int endIndex = fromMods.indexOf("\"refineCategory\"");
                        modsJson = fromMods.substring(0, endIndex - 1).replace("\"mods\":", "");
                    } catch (Exception ex) {
                        int endIndex = fromMods.indexOf("\"_cost\"");
                        modsJson = fromMods.substring(0, endIndex - 1).replace("\"mods\":", "");
                    }
                }
                AliExpressProductV2 aliExpressModel = new Gson().fromJson(modsJson, new TypeToken<AliExpressProductV2>() {
                }.getType());
                // When Gson yields null, nothing is added, but document is already set, so
                // notifyResult does not count a failure.
                if (aliExpressModel == null) {
                    return;
                }
                AliExpressProductV2.ItemList itemList = aliExpressModel.getItemList();
                List<AliExpressProductV2.Content> productList = itemList.content;
                int totalCount = 0;
                for (AliExpressProductV2.Content p : productList) {
                    Product product = new Product();
                    product.setName(p.getTitle() != null ? p.getTitle().getDisplayTitle() : "");
                    // A price range such as "US $3.10 - US $5.20" keeps only its lower end, "US
                    // $3.10".
                    if (!p.getPrices().getSalePrice().getFormattedPrice().equals("")) {
                        String price = p.getPrices().getSalePrice().getFormattedPrice();
                        String[] ch = price.split(" - ");
                        if (ch.length > 1) {
                            price = ch[0];
                        }
                        price = price != null ? price : "";
                        product.setPrice(price);
                    }
                    // A missing evaluation gives a rating of 0.
                    product.setRating(p.getEvaluation() != null ? (float) p.getEvaluation().getStarRating() : 0);
                    product.setRatingCount("");
                    // The image URL is prefixed with "https:" and closed with ";;". With no image
                    // the result is "https:;;", which the filter below rejects.
                    product.setPictureListUrl("https:" + (p.getImage() != null ? p.getImage().getImgUrl() : "") + ";;");
                    product.setProductUrl("https://aliexpress.com/item/" + p.getProductId() + ".html");
                    // A discount of 15 is stored as "15%". A zero discount, or missing prices,
                    // gives "".
                    product.setDiscount(p.getPrices() != null && p.getPrices().getSalePrice().getMinPriceDiscount() != 0 ? p.getPrices().getSalePrice().getMinPriceDiscount() + "%" : "");
                    product.setOldPrice(p.getPrices().getOriginalPrice() != null ? p.getPrices().getOriginalPrice().getFormattedPrice() : "");
                    product.setIdStore(storeId);
                    product.setStore(storeName);
                    // A product is kept only if it has a non-empty name that contains none of
                    // these words, plus a price, an image and an id. The names are lower-cased
                    // before the check, so "Women" and "WOMAN" both match. These are substring
                    // tests, so "male" also matches inside "female".
                    if (!product.getName().equals("") &&
                            !product.getName().toLowerCase().contains("funny") &&
                            !product.getName().toLowerCase().contains("women") &&
                            !product.getName().toLowerCase().contains("woman") &&
                            !product.getName().toLowerCase().contains("sex") &&
                            !product.getName().toLowerCase().contains("male") &&
                            !product.getName().toLowerCase().contains("bottle") &&
                            !product.getName().toLowerCase().contains("fidget") &&
                            !product.getName().toLowerCase().contains("love") &&
                            !product.getName().toLowerCase().contains("couple") &&
                            !product.getName().toLowerCase().contains("gay") &&
                            !product.getName().toLowerCase().contains("penis") &&
                            !product.getName().toLowerCase().contains("rainbow") &&
                            !product.getPrice().equals("") &&
                            !product.getPictureListUrl().equals("https:;;") &&
                            !product.getPictureListUrl().equals(";;") &&
                            !product.getProductUrl().equals("https://aliexpress.com/item/.html")) {
                        // Only accepted products are counted, and the check runs after adding. A
                        // maxCount of 0 therefore still caches one product before the break.
                        totalCount++;
                        AppCache.addProduct(product, category);
                        if (totalCount >= maxCount) {
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                // Exceptions whose message mentions "length" or "index" are not logged; others
                // are.
                if (e.getMessage() != null && !e.getMessage().contains("length") && !e.getMessage().contains("index")) {
                    Log.e("exception: ", e.getMessage());
                }
            }
        } catch (Exception e) {
            Log.e("exception: ", e.getMessage());
        }
    }

    private Boolean runTask() throws Exception {
        try {
            scrapeProducts();
        } catch (Exception e) {
            Log.i("myDebug", "Exception: " + e.getMessage());
        }
        // fromCallable needs a value to emit. This one is always false, and onTaskDone ignores it.
        return false;
    }

    private void onTaskDone(Boolean result) {
        notifyResult();
    }

    private void notifyResult() {
        Log.i("myDebug", "onPostExecute AliExpress");
        // The shared count is bumped only when no page was fetched. The listener always receives
        // the current AppCache.failureCount.
        if (document == null) {
            AppCache.failureCount++;
        }
        listener.onScrapeFinished(AppCache.failureCount);
    }

    /**
     * runTask runs on Schedulers.io(). onTaskDone, and so the listener call, runs on the scheduler
     * returned by MainThreadScheduler.
     */
    public void start() {
        Observable
            .fromCallable(this::runTask)
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadScheduler.getScheduler())
            .subscribe(this::onTaskDone);
    }
}
