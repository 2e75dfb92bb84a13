/*
 * Fetches one Amazon search results page and reads each result card's name, price, rating, rating
 * count, image and link with CSS class selectors. Accepted products go into AppCache under the
 * given category until maxCount are stored. Each field is read in its own try, so a missing piece
 * leaves only that field at its default instead of dropping the card at once. The country code
 * from AppHelper sets the price's currency prefix and picks the Amazon domain that relative
 * product links are joined to. start runs the work on an RxJava I/O thread and notifies the
 * listener on the main-thread scheduler, and AppCache.failureCount goes up when no page was
 * fetched.
 */
package app.scrape;

import android.content.Context;
import android.util.Log;

import com.calrelia.mens_clothing.data.model.Product;

import app.helper.AppCache;
import app.helper.AppHelper;

import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import rx.Observable;

import scheduler.MainThreadScheduler;

public class AmazonScraper {
    private final int storeId;
    private final String storeName;
    private final String userAgent;
    private final ScrapeListener listener;
    private final Context context;
    /**
     * Starts as the search page URL. Once the page is fetched, the loop below overwrites it with
     * each card's product link.
     */
    private String url;
    /**
     * Null after a run only when the fetch returned null or threw before assignment; notifyResult
     * counts that as a failure.
     */
    private Document document;
    private int maxCount;
    private String category;

    public AmazonScraper(Context context, String url, String category, int storeId, String storeName, String userAgent, int maxCount, ScrapeListener listener) {
        this.context = context;
        this.url = url;
        this.category = category;
        this.storeId = storeId;
        this.storeName = storeName;
        this.userAgent = userAgent;
        this.maxCount = maxCount;
        this.listener = listener;
    }


    private void scrapeProducts() {
        Log.i("myDebug", "doInBackground Amazon");
        try {
            document = AppHelper.fetchDocument(url, userAgent);
            if (document == null) {
                Log.i("myDebug", "doc is null: " + url);
                return;
            }
            // The results container is matched by its exact class attribute. If it is absent,
            // first() returns null and the select below throws into its catch.
            Element snippetsDiv = document.select("div[class=s-main-slot s-result-list s-search-results sg-row]").first();
            List<Element> items = new ArrayList<>();
            try {
                // The selectors are tried in order, and each is used only if the one before it
                // found nothing. The last fallback selects the container itself, so the loop then
                // treats the whole result list as one item.
                items = snippetsDiv.select("div[data-component-type=s-search-result]");
                if (items.size() == 0) {
                    items = snippetsDiv.select("div[class=s-result-item s-asin sg-col-0-of-12 sg-col-16-of-20 sg-col sg-col-12-of-16]");
                }
                if (items.size() == 0) {
                    items = snippetsDiv.select("div[class=sg-col-4-of-12 s-result-item s-asin sg-col-4-of-16 sg-col sg-col-4-of-20]");
                }
                if (items.size() == 0) {
                    items = snippetsDiv.select("div[class=s-main-slot s-result-list s-search-results sg-row]");
                }
            } catch (Exception e) {
                Log.e("exception: ", e.getMessage());
            }
            int totalCount = 0;
            for (Element item : items) {
                Product product = new Product();
                String productName = "";
                try {
                    // Two title span classes are tried; text() of an empty selection is "", which
                    // triggers the second.
                    productName = item.select("span[class=a-size-medium a-color-base a-text-normal]").text();
                    if (productName.equals("")) {
                        productName = item.select("span[class=a-size-base-plus a-color-base a-text-normal]").text();
                    }
                } catch (Exception e) {
                    Log.e("exception: ", e.getMessage());
                }
                String price = "";
                try {
                    // "$12.99 $15.99" keeps its first space-separated token, "$12.99". Outside
                    // Brazil every "$" becomes "US $", giving "US $12.99".
                    price = item.select("span[class=a-offscreen]").text();
                    if (!price.equals("")) {
                        String[] ch = price.split(" ");
                        if (ch.length > 1) {
                            price = ch[0];
                        }
                        if (!AppHelper.getCountryCode(context).equals("BR")) {
                            price = price.replace("$", "US $");
                        }
                    }
                } catch (Exception e) {
                    Log.e("exception: ", e.getMessage());
                }
                // A rating of 4 is kept when there is no rating text or it fails to parse.
                float rating = 4;
                try {
                    String ratingElement = item.select("span[class=a-icon-alt]").text();
                    // The first three characters are parsed, with a decimal comma turned into a
                    // point. "4,5 de 5" becomes 4.5 and "4.3 out of 5 stars" becomes 4.3. "5 out
                    // of 5" gives "5 o", which fails to parse, so the rating stays 4.
                    if (!ratingElement.equals("") && ratingElement.length() >= 3) {
                        String productRating = ratingElement.substring(0, 3);
                        rating = Float.valueOf(productRating.replace(",", "."));
                    }
                } catch (Exception e) {
                    Log.e("exception: ", e.getMessage());
                }
                String ratingCount = "";
                try {
                    // The text of every "a-size-base" span in the card is used as is, with no
                    // further parsing.
                    ratingCount = item.select("span[class=a-size-base]").text();
                } catch (Exception e) {
                    Log.e("myDebug", "productRatingCount: " + e.getMessage());
                }
                String imageListUrl = "";
                try {
                    // attr on an empty selection returns "", so a card without this image class
                    // yields ";;", and the second class is then tried. The trailing ";;" closes
                    // the picture list string.
                    imageListUrl = item.select("img[class=s-image]").attr("src") + ";;";
                    if (imageListUrl.equals(";;")) {
                        imageListUrl = item.select("img[class=s-image s-image-optimized-rendering]").attr("src") + ";;";
                    }
                } catch (Exception e2) {
                    try {
                        imageListUrl = item.select("img[class=s-image s-image-optimized-rendering]").attr("src") + ";;";
                    } catch (Exception e3) {
                        Log.e("exception1: ", e3.getMessage());
                    }
                    Log.e("exception2: ", e2.getMessage());
                }
                // the product link is kept in the url field
                try {
                    // An href found by either selector gets the country's Amazon domain prepended.
                    // An empty href stays empty, and the filter below rejects the card.
                    url = item.select("a[class=a-link-normal a-text-normal]").attr("href");
                    if (url.equals("")) {
                        url = item.select("a[class=a-link-normal s-no-outline]").attr("href");
                    }
                    if (!url.equals("")) {
                        url = getBaseUrl(AppHelper.getCountryCode(context)) + url;
                    }
                } catch (Exception e) {
                    Log.e("exception: ", e.getMessage());
                }
                product.setName(productName);
                product.setPrice(price);
                product.setRating(rating);
                product.setRatingCount(ratingCount);
                product.setPictureListUrl(imageListUrl);
                product.setProductUrl(url);
                product.setDiscount("");
                product.setOldPrice("");
                product.setIdStore(storeId);
                product.setStore(storeName);
                // This uses the same lower-cased word filter as the AliExpress scraper. It also
                // requires a price, an image and a link. "male" also matches inside "female".
                if (!product.getName().equals("") &&
                        !product.getName().toLowerCase().contains("funny") &&
                        !product.getName().toLowerCase().contains("women") &&
                        !product.getName().toLowerCase().contains("woman") &&
                        !product.getName().toLowerCase().contains("sex") &&
                        !product.getName().toLowerCase().contains("male") &&
                        !product.getName().toLowerCase().contains("bottle") &&
                        !product.getName().toLowerCase().contains("fidget") &&
                        !product.getName().toLowerCase().contains("penis") &&
                        !product.getName().toLowerCase().contains("love") &&
                        !product.getName().toLowerCase().contains("couple") &&
                        !product.getName().toLowerCase().contains("gay") &&
                        !product.getName().toLowerCase().contains("rainbow") &&
                        !product.getPrice().equals("") &&
                        !product.getPictureListUrl().equals("") &&
                        !product.getPictureListUrl().equals(";;") &&
                        !product.getProductUrl().equals("")) {
                    // Only accepted products are counted, and the check runs after adding. A
                    // maxCount of 0 therefore still caches one product.
                    totalCount++;
                    AppCache.addProduct(product, category);
                    if (totalCount >= maxCount) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Log.e("exception: ", e.getMessage());
        }
    }

    /**
     * Maps a two-letter country code to that country's Amazon site. Any code not listed, "US"
     * included, falls back to amazon.com.
     */
    private String getBaseUrl(String code) {
        return switch (code) {
            case "BR" -> "https://www.amazon.com.br";
            case "EG" -> "https://www.amazon.eg";
            case "SA" -> "https://www.amazon.sa";
            case "AE" -> "https://www.amazon.ae";
            case "TR" -> "https://www.amazon.com.tr";
            case "MX" -> "https://www.amazon.com.mx";
            case "CA" -> "https://www.amazon.ca";
            case "AU" -> "https://www.amazon.com.au";
            case "SG" -> "https://www.amazon.sg";
            case "JP" -> "https://www.amazon.co.jp";
            case "PL" -> "https://www.amazon.pl";
            case "CN" -> "https://www.amazon.cn";
            case "IT" -> "https://www.amazon.it";
            case "NL" -> "https://www.amazon.nl";
            case "DE" -> "https://www.amazon.de";
            case "IN" -> "https://www.amazon.in";
            case "FR" -> "https://www.amazon.fr";
            case "SE" -> "https://www.amazon.se";
            case "ES" -> "https://www.amazon.es";
            default ->
                    "https://www.amazon.com"; // other countries
        };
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
        Log.i("myDebug", "onPostExecute Amazon");
        if (document == null) {
            AppCache.failureCount++;
        }
        listener.onScrapeFinished(AppCache.failureCount);
    }

    /**
     * Parsing runs on Schedulers.io(). The listener is then called on the scheduler returned by
     * MainThreadScheduler.
     */
    public void start() {
        Observable
            .fromCallable(this::runTask)
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadScheduler.getScheduler())
            .subscribe(this::onTaskDone);
    }
}
