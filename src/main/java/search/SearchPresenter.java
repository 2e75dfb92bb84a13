/*
 * Starts product searches on many online stores for one query, and filters the results that were
 * collected. search clears AppCache and encodes the query in three forms. It then builds one
 * scraper per store from a search URL, a numeric id, a label, the driver from settings, a
 * per-store product limit and a count callback, and starts only the stores enabled in preferences.
 * Four stores are built only for one country code each. Every callback calls view.showStatus(2)
 * once its count reaches the number of stores. applyFilter copies the cached products, drops those
 * that fail the filter, then shuffles and shows the rest or shows status 3.
 */
package search;

import base.BasePresenter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import app.helper.AppCache;
import app.helper.AppHelper;
import app.scrape.AliExpressScraper;
import app.scrape.AmazonScraper;
import app.scrape.BangGoodScraper;
import app.scrape.EbayScraper;
import app.scrape.GearBestScraper;

import com.calrelia.mens_clothing.ConApplication;
import com.calrelia.mens_clothing.data.model.FilterObject;
import com.calrelia.mens_clothing.data.model.Product;
import com.calrelia.mens_clothing.data.model.Store;

import product.scraper.FlipkartScraperTask;
import product.scraper.ShopcluesScraperTask;
import product.scraper.ListingScraperTask;
import nigeria.JumiaScraper;
import pakistan.IShoppingScraper;
import app.scraper.EtsyScraper;
import app.scraper.WalmartScraper;
import store.scraper.ProductScraper;
import settings.SettingsHolder;
import scraper.BestBuyScraper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import javax.inject.Inject;

/**
 * The view field used throughout is inherited from BasePresenter and receives every status,
 * loading and product update.
 */
public class SearchPresenter extends BasePresenter<SearchView2> implements SearchPresenterContract {
    /**
     * Filled by injectSearchPresenter in the constructor; it is passed to AppCache to read the
     * store list, the per-store limits and the enabled flags.
     */
    @Inject
    SharedPreferences preferences;
    @Inject
    SettingsHolder apiService;
    /**
     * Must be an Activity, because the constructor casts it. It is used to read the country code
     * and is handed to most scrapers.
     */
    Context context;

    /**
     * Passing a non-Activity context throws ClassCastException. The injected fields stay null
     * until the injection call below finishes, so no search or filter may run before construction
     * completes.
     */
    public SearchPresenter(SearchView2 view, Context context) {
        super(view, context);
        this.context = context;
        ((ConApplication) ((Activity) context).getApplication()).getAppComponent().injectSearchPresenter(this);
    }

    /**
     * Maps a two-letter country code to an Amazon search prefix ending in "k=", to which the
     * encoded query is appended. For example, "DE" gives amazon.de. Any unlisted code falls to
     * amazon.com, and a null code makes the String switch throw NullPointerException.
     */
    private String amazonSearchUrl(String countryCode) {
        switch (countryCode){
            case "AE":
                return "https://www.amazon.ae/s?k=";
            case "BR":
                return "https://www.amazon.com.br/s?k=";
            case "AU":
                return "https://www.amazon.com.au/s?k=";
            case "CA":
                return "https://www.amazon.ca/s?k=";
            case "CN":
                return "https://www.amazon.cn/s?k=";
            case "EG":
                return "https://www.amazon.eg/s?k=";
            case "DE":
                return "https://www.amazon.de/s?k=";
            case "FR":
                return "https://www.amazon.fr/s?k=";
            case "IN":
                return "https://www.amazon.in/s?k=";
            case "IT":
                return "https://www.amazon.it/s?k=";
            case "JP":
                return "https://www.amazon.co.jp/s?k=";
            case "NL":
                return "https://www.amazon.nl/s?k=";
            case "PL":
                return "https://www.amazon.pl/s?k=";
            case "SA":
                return "https://www.amazon.sa/s?k=";
            case "SE":
                return "https://www.amazon.se/s?k=";
            case "SG":
                return "https://www.amazon.sg/s?k=";
            case "ES":
                return "https://www.amazon.es/s?k=";
            case "TR":
                return "https://www.amazon.com.tr/s?k=";
            case "MX":
                return "https://www.amazon.com.mx/s?k=";
            default:
                return "https://www.amazon.com/s?k=";
        }
    }

    /**
     * Works like amazonSearchUrl but for eBay prefixes ending in "_nkw=". Only the literal "UK"
     * selects ebay.co.uk; any other unlisted code, such as "GB", falls to ebay.com.
     */
    private String ebaySearchUrl(String countryCode) {
        switch (countryCode) {
            case "AU":
                return "https://www.ebay.com.au/sch/i.html?_nkw=";
            case "AT":
                return "https://www.ebay.at/sch/i.html?_nkw=";
            case "BE":
                return "https://www.benl.ebay.be/sch/i.html?_nkw=";
            case "ES":
                return "https://www.ebay.es/sch/i.html?_nkw=";
            case "NL":
                return "https://www.ebay.nl/sch/i.html?_nkw=";
            case "IT":
                return "https://www.ebay.it/sch/i.html?_nkw=";
            case "IE":
                return "https://www.ebay.ie/sch/i.html?_nkw=";
            case "CA":
                return "https://www.ebay.ca/sch/i.html?_nkw=";
            case "DE":
                return "https://www.ebay.de/sch/i.html?_nkw=";
            case "CH":
                return "https://www.ebay.ch/sch/i.html?_nkw=";
            case "FR":
                return "https://www.ebay.fr/sch/i.html?_nkw=";
            case "UK":
                return "https://www.ebay.co.uk/sch/i.html?_nkw=";
            default:
                return "https://www.ebay.com/sch/i.html?_nkw=";
        }
    }

    /**
     * Scans the cached stores in order and returns the limit of the first one whose name matches
     * ignoring case, so "Ebay" matches "EBAY". It returns 0 when no store matches.
     */
    private int maxProductFor(SharedPreferences preferences, String name) {
        for (Store store : AppCache.getStores(preferences)) {
            if (store.getName().equalsIgnoreCase(name)) return store.getMaxProduct();
        }
        return 0;
    }

    /**
     * total is the store count captured when search started. With 12 stores, counts 1 to 11 do
     * nothing and any count of 12 or more shows status 2. A count reported more than once at or
     * past the total repeats the call.
     */
    private void onAmazonCount(int total, int count) {
        if (count >= total) {
            view.showStatus(2);
            Log.i("myDebug", "ExtractProductsAmazonAsyncTaskLiveDataRxJava: " + count);
        }
    }

    private void onEbayUSCount(int total, int count) {
        if (count >= total) {
            view.showStatus(2);
            Log.i("myDebug", "ExtractProductsEbayUSAsyncTaskLiveDataRxJava: " + count);
        }
    }

    private void onAliExpressCount(int total, int count) {
        if (count >= total) {
            view.showStatus(2);
            Log.i("myDebug", "ExtractProductsAliExpressAsyncTaskLiveDataRxJava: " + count);
        }
    }

    private void onBangGoodCount(int total, int count) {
        if (count >= total) {
            view.showStatus(2);
            Log.i("myDebug", "ExtractProductsBangGoodAsyncTaskLiveDataRxJava: " + count);
        }
    }

    private void onGearBestCount(int total, int count) {
        if (count >= total) {
            view.showStatus(2);
            Log.i("myDebug", "ExtractProductsGearBestAsyncTaskLiveDataRxJava: " + count);
        }
    }

    private void onWalmartCount(int total, int count) {
        if (count >= total) {
            view.showStatus(2);
            Log.i("myDebug", "ExtractProductsWalmartAsyncTaskLiveDataRxJava: " + count);
        }
    }

    private void onEtsyCount(int total, int count) {
        if (count >= total) {
            view.showStatus(2);
            Log.i("myDebug", "ExtractProductsEtsyAsyncTaskLiveDataRxJava: " + count);
        }
    }

    /**
     * Same threshold rule as the Amazon handler, without logging. The handlers below follow the
     * same rule.
     */
    private void onShopCluesCount(int total, int count) {
        if (count >= total) view.showStatus(2);
    }

    private void onSnapDealCount(int total, int count) {
        if (count >= total) view.showStatus(2);
    }

    private void onFlipKartCount(int total, int count) {
        if (count >= total) view.showStatus(2);
    }

    private void onMercadoLivreCount(int total, int count) {
        if (count >= total) view.showStatus(2);
    }

    private void onTokopediaCount(int total, int count) {
        if (count >= total) view.showStatus(2);
    }

    private void onIShoppingCount(int total, int count) {
        if (count >= total) view.showStatus(2);
    }

    private void onJumiaCount(int total, int count) {
        if (count >= total) view.showStatus(2);
    }

    @Override
    public void search(String query) {
        // The view's loading flag is cleared before any scraper is started.
        view.setLoading(false);
        // Cached products and cache state are reset before any scraper starts, so results from an
        // earlier query cannot mix into this search or into a later applyFilter.
        AppCache.setProducts(null);
        AppCache.clear();
        // Each store expects spaces encoded differently: "red shirt" becomes red+shirt,
        // red%20shirt or red-shirt. Other characters such as & # ? are percent-encoded.
        String queryPercent = Uri.encode(query);
        // "red shirt" becomes "red%20shirt", then "red+shirt" here and "red-shirt" on the next
        // line. Only encoded spaces are replaced.
        String queryPlus = queryPercent.replace("%20", "+");
        String queryHyphen = queryPercent.replace("%20", "-");
        // Read once, so every callback compares against the same total even if the store list
        // changes while scrapers run.
        int storesCount = AppCache.getStores(preferences).size();
        // Search in Amazon
        AmazonScraper amazon = new AmazonScraper(
                context,
                amazonSearchUrl(AppHelper.getCountryCode(context)) + queryPlus,
                query,
                8,
                "Amz_new",
                AppCache.getSettings()
                        .getDriver(),
                maxProductFor(
                        preferences,
                        "AMZ_NEW"
                ),
                count -> onAmazonCount(storesCount, count)
        );
        // Each scraper is constructed whether or not its store is enabled; the preference check
        // decides only whether start is called.
        if (AppCache.isStoreEnabled(preferences, "AMZ_NEW")) amazon.start();
        // Search in Ebay
        EbayScraper ebayUS = new EbayScraper(
                ebaySearchUrl(AppHelper.getCountryCode(context)) + queryPlus + "&LH_ItemCondition=1000",
                query,
                7,
                "Ebay",
                AppCache.getSettings().getDriver(),
                maxProductFor(preferences, "EBAY"),
                count -> onEbayUSCount(storesCount, count)
        );
        if (AppCache.isStoreEnabled(preferences, "EBAY")) ebayUS.start();
        // Search in AliExpress
        AliExpressScraper aliExpress = new AliExpressScraper(
                "https://www.aliexpress.com/w/wholesale-" + queryHyphen + ".html?catId=0&SearchText=" + queryPlus,
                query,
                2,
                "AliExpress",
                AppCache.getSettings().getDriver(),
                maxProductFor(preferences, "ALIEXPRESS"),
                count -> onAliExpressCount(storesCount, count)
        );
        if (AppCache.isStoreEnabled(preferences, "ALIEXPRESS")) aliExpress.start();
        // Search in Banggood
        BangGoodScraper bangGood = new BangGoodScraper(
                "https://usa.banggood.com/search/" + queryHyphen + ".html",
                query,
                3,
                "banggood",
                AppCache.getSettings().getDriver(),
                maxProductFor(preferences, "BANGGOOD"),
                count -> onBangGoodCount(storesCount, count)
        );
        if (AppCache.isStoreEnabled(preferences, "BANGGOOD")) bangGood.start();
        // Search in GearBest
        GearBestScraper gearBest = new GearBestScraper(
                "https://www.gearbest.com/search/?Keyword=" + queryPlus,
                query,
                4,
                "gearBest",
                AppCache.getSettings().getDriver(),
                maxProductFor(preferences, "GEARBEST"),
                count -> onGearBestCount(storesCount, count)
        );
        if (AppCache.isStoreEnabled(preferences, "GEARBEST")) gearBest.start();

        // Search in WalMart
        WalmartScraper walmart = new WalmartScraper(
                context,
                "https://www.walmart.com/search?q=" + queryHyphen,
                query,
                22,
                "walmart",
                AppCache.getSettings().getDriver(),
                maxProductFor(preferences, "WALMART"),
                count -> onWalmartCount(storesCount, count)
        );
        // Walmart and the stores below pass the context as the first argument, unlike the eBay,
        // AliExpress, Banggood and GearBest scrapers above.
        if (AppCache.isStoreEnabled(preferences, "WALMART")) walmart.start();
        // Search in Etsy
        EtsyScraper etsy = new EtsyScraper(
                context,
                "https://www.etsy.com/search?q=" + queryPercent,
                query,
                26,
                "Etsy",
                AppCache.getSettings().getDriver(),
                maxProductFor(preferences, "ETSY"),
                count -> onEtsyCount(storesCount, count)
        );
        if (AppCache.isStoreEnabled(preferences, "ETSY")) etsy.start();
        // Search in Shop Clues
        ShopcluesScraperTask shopClues = new ShopcluesScraperTask(
                context,
                "https://bazaar.shopclues.com/search?q=" + queryPercent,
                query,
                23,
                "Shop Clues",
                AppCache.getSettings().getDriver(),
                maxProductFor(preferences, "SHOP CLUES"),
                count -> onShopCluesCount(storesCount, count)
        );
        if (AppCache.isStoreEnabled(preferences, "SHOP CLUES")) shopClues.start();
        // Search in Snap Deal
        ListingScraperTask snapDeal = new ListingScraperTask(
                context,
                "https://www.snapdeal.com/search?keyword=" + queryPercent,
                query,
                24,
                "Snap Deal",
                AppCache.getSettings().getDriver(),
                maxProductFor(preferences, "SNAP DEAL"),
                count -> onSnapDealCount(storesCount, count)
        );
        if (AppCache.isStoreEnabled(preferences, "SNAP DEAL")) snapDeal.start();
        // Search in FlipKart
        FlipkartScraperTask flipKart = new FlipkartScraperTask(
                context,
                "https://www.flipkart.com/search?q=" + queryPercent,
                query,
                25,
                "FlipKart",
                AppCache.getSettings().getDriver(),
                maxProductFor(preferences, "FLIPKART"),
                count -> onFlipKartCount(storesCount, count)
        );
        if (AppCache.isStoreEnabled(preferences, "FLIPKART")) flipKart.start();
        // Search in MercadoLivre
        if (AppHelper.getCountryCode(context).equals("BR")) {
            ProductScraper mercadoLivre = new ProductScraper(
                    context,
                    "https://lista.mercadolivre.com.br/" + queryHyphen,
                    query,
                    28,
                    "Mercadolivre",
                    AppCache.getSettings().getDriver(),
                    maxProductFor(preferences, "MERCADOLIVRE"),
                    count -> onMercadoLivreCount(storesCount, count)
            );
            if (AppCache.isStoreEnabled(preferences, "MERCADOLIVRE")) mercadoLivre.start();
        }
        if (AppHelper.getCountryCode(context).equals("ID")) {
            // Search in Tokopedia
            BestBuyScraper tokopedia = new BestBuyScraper(
                    context,
                    "https://www.bukalapak.com/products?from=omnisearch&from_keyword_history=false&search%5Bkeywords%5D=" + queryPercent,
                    query,
                    29,
                    "Tokopedia",
                    AppCache.getSettings().getDriver(),
                    maxProductFor(preferences, "TOKOPEDIA"),
                    count -> onTokopediaCount(storesCount, count)
            );
            if (AppCache.isStoreEnabled(preferences, "TOKOPEDIA")) tokopedia.start();
        }
        if (AppHelper.getCountryCode(context).equals("PK")) {
            // Search in IShopping
            IShoppingScraper iShopping = new IShoppingScraper(
                    context,
                    "https://www.ishopping.pk/catalogsearch/result/?q=" + queryPlus,
                    query,
                    27,
                    "iShopping",
                    AppCache.getSettings().getDriver(),
                    maxProductFor(preferences, "ISHOPPING"),
                    count -> onIShoppingCount(storesCount, count)
            );
            if (AppCache.isStoreEnabled(preferences, "ISHOPPING")) iShopping.start();
        }
        if (AppHelper.getCountryCode(context).equals("NG")) {
            // Search in Jumia
            JumiaScraper jumia = new JumiaScraper(
                    context,
                    "https://www.jumia.com.ng/catalog/?q=" + queryPlus,
                    query,
                    30,
                    "Jumia",
                    AppCache.getSettings().getDriver(),
                    maxProductFor(preferences, "JUMIA"),
                    count -> onJumiaCount(storesCount, count)
            );
            if (AppCache.isStoreEnabled(preferences, "JUMIA")) jumia.start();
        }
    }

    /**
     * Works on a copy of the cached list, so removals here never change AppCache and the filter
     * can be reapplied with new settings.
     */
    public void applyFilter(FilterObject filter) {
        // Status 0 is shown before filtering. It is replaced by the product list or by status 3 at
        // the end.
        view.showStatus(0);
        ArrayList<Product> productList = new ArrayList<>();
        if (AppCache.getProducts() != null) productList.addAll(AppCache.getProducts());
        for (Iterator<Product> iterator = productList.iterator(); iterator.hasNext(); ) {
            try {
                Product product = iterator.next();
                // A price of " - " is kept as 0. With a minimum of 5 such a product is removed;
                // with only a maximum set it is kept.
                float price = 0.0f;
                if (!product.getPrice().equals(" - ")) {
                    // If extractNumber returns text that Float.parseFloat rejects, the catch below
                    // removes the product.
                    price = Float.parseFloat(AppHelper.extractNumber(product.getPrice()));
                }
                // Filter products by rating
                if (filter.isRatingUpToFour() && product.getRating() < 4) {
                    iterator.remove();
                }
                // Filter products by minimum price
                else if (filter.getMinPrice() != 0 && (int) price < filter.getMinPrice()) {
                    iterator.remove();
                }
                // Filter products by maximum price
                else if (filter.getMaxPrice() != 0 && (int) price > filter.getMaxPrice()) {
                    iterator.remove();
                }
                // Filter products by discount
                else if (filter.getDiscount() != 0 && (product.getDiscount().equals("") ||
                        !product.getDiscount().equals("") &&
                                Integer.valueOf(product.getDiscount()
                                        .replace("%", "")
                                ) < filter.getDiscount())
                ) {
                    iterator.remove();
                }
                // Filter products by Stores
                else if (filter.getExcludeStoreList() != null &&
                        filter.getExcludeStoreList().contains(product.getStore().toUpperCase())
                ) {
                    iterator.remove();
                }
            } catch (Exception e) {
                iterator.remove();
                Log.i("myDebug", "Exception filter:" + e.getMessage());
            }
        }
        // The survivors are shuffled, which mixes stores in the shown order. An empty result shows
        // status 3 instead of an empty list.
        if (productList.size() != 0) {
            Collections.shuffle(productList);
            view.showProducts(productList);
        } else view.showStatus(3);
    }
}
