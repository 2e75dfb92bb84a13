/*
 * Opens search through the home page's toolbar SearchView, builds the ProductListActivity from the
 * intent that search starts, and waits until its RecyclerView adapter holds the expected number of
 * products. Filters and sort orders are applied through the list screen's toolbar menu and its
 * dialogs, then the adapter's products are read back through shown. Separate tests run each store
 * scraper on its own: the first against the store server and a local URL expected to fail, the
 * others against pages from StubServers.page. A last test opens the list from a sub-category row.
 * The helpers search and shown are static and package-visible so other test classes can reuse
 * them.
 */
package com.calrelia.mens_clothing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.calrelia.mens_clothing.adapter.ProductListAdapterNew;
import com.calrelia.mens_clothing.data.model.Product;
import com.calrelia.mens_clothing.data.model.ProductAndStore;
import com.calrelia.mens_clothing.ui.homepage.HomePageActivity;
import com.calrelia.mens_clothing.ui.productlist.ProductListActivity;
import com.calrelia.mens_clothing.ui.subcategory.SubCategoryListActivity;

import app.helper.AppCache;
import app.helper.AppHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nigeria.JumiaScraper;
import app.scrape.AliExpressScraper;
import app.scrape.GearBestScraper;
import product.scraper.FlipkartScraperTask;
import product.scraper.ShopcluesScraperTask;
import scraper.BestBuyScraper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Search: the home page's search box -> ProductListActivity -> store scrapers on the store stand-in; filter, sort. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /** The stand-in stores' results for "jeans". */
    static final int JEANS = 21;

    /**
     * Starts the backend and store servers once for this class; servers already running are
     * reused.
     */
    @BeforeClass
    public static void startStubs() {
        StubServers.start();
    }

    @Test
    public void homeSearchListsProductsOfSeveralStores() throws Exception {
        ProductListActivity list = search(HomePageTest.home(), "jeans", JEANS);
        // Child 1 of the flipper is the one expected once results are listed.
        assertEquals(1, ((ViewFlipper) list.findViewById(R.id.flipper)).getDisplayedChild());
        Set<String> stores = new HashSet<>();
        for (Product p : shown(list)) {
            assertTrue(p.getName(), p.getName().contains("Jeans") && !p.getPrice().isEmpty());
            stores.add(p.getStore());
        }
        // The 21 results must come from at least 8 distinct store names, so a search that reached
        // one store alone fails.
        assertTrue(stores.toString(), stores.size() >= 8);
    }

    @Test
    public void queryNothingMatchesShowsNoResult() throws Exception {
        HomePageActivity home = HomePageTest.home();
        // A first search on the same home page, so the second one starts from a screen that has
        // already searched.
        search(home, "jeans", JEANS);
        // With an expected count of 0, search returns at once, because shown is empty before any
        // adapter is set; the flipper is therefore checked while loading.
        ProductListActivity list = search(home, "zzzqqq", 0);
        ViewFlipper flipper = list.findViewById(R.id.flipper);
        // Child 0 is expected while the search is still running.
        assertEquals(0, flipper.getDisplayedChild());
        // Advances Robolectric's main-looper clock by 21 seconds without real waiting; after that
        // the screen must show child 2 with the no-result text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertEquals(2, flipper.getDisplayedChild());
        assertEquals(list.getString(R.string.no_product_found), ((TextView) list.findViewById(R.id.tv_no_result)).getText().toString());
    }

    @Test
    public void filterKeepsMatchingProducts() throws Exception {
        ProductListActivity list = search(HomePageTest.home(), "jeans", JEANS);
        // Sets the minimum price to 100 in the filter dialog; the store boxes are changed below,
        // before the dialog is applied.
        AlertDialog dialog = filter(list, R.id.et_min_price, "100");
        LinearLayout stores = dialog.findViewById(R.id.ll_stores);
        for (int i = 0; i < stores.getChildCount(); i++) {
            CheckBox box = (CheckBox) stores.getChildAt(i);
            // Matches the box label exactly, case included; other boxes keep their current state.
            if (box.getText().toString().equals("FLIPKART")) box.setChecked(false);
        }
        apply(dialog);
        List<Product> shown = shown(list);
        assertTrue(shown.size() > 0);
        // Only two store names may remain after the minimum price and the cleared box are applied
        // together.
        for (Product p : shown) assertTrue(p.getStore(), p.getStore().equals("Shop Clues") || p.getStore().equals("Snap Deal"));
        apply(filter(list, R.id.et_discount, "20"));
        // A minimum discount of 20 is expected to leave one product, and that product has a 30%
        // discount.
        assertEquals("30%", shown(list).get(0).getDiscount());
        assertEquals(1, shown(list).size());
        apply(filter(list, R.id.et_max_price, "20"));
        // A maximum price of 20 is expected to leave nothing, so the no-result child 2 is shown.
        assertEquals(2, ((ViewFlipper) list.findViewById(R.id.flipper)).getDisplayedChild());
    }

    @Test
    public void sortOrdersByPriceAndDiscount() throws Exception {
        ProductListActivity list = search(HomePageTest.home(), "jeans", JEANS);
        // Option indexes are positions in the sort dialog's list: 0 is expected to sort by rising
        // price, 1 by falling price, 3 by highest discount first.
        sort(list, 0);
        List<Product> shown = shown(list);
        // With rising prices the cheapest of the 21 results is 29.99 and the dearest 2792; option
        // 1 must put 2792 first.
        assertEquals("29.99", AppHelper.extractNumber(shown.get(0).getPrice()));
        assertEquals("2792", AppHelper.extractNumber(shown.get(shown.size() - 1).getPrice()));
        sort(list, 1);
        assertEquals("2792", AppHelper.extractNumber(shown(list).get(0).getPrice()));
        sort(list, 3);
        assertEquals("30%", shown(list).get(0).getDiscount());
    }

    /** Nigeria adds Jumia; every store drops names with a filtered word ("Womens Knit Infinity Scarf"). */
    @Test
    @Config(qualifiers = "en-rNG")
    public void countryPicksStoresAndWordFilterDropsProducts() throws Exception {
        Set<String> names = new HashSet<>();
        Set<String> stores = new HashSet<>();
        // Eleven results are expected for "scarf" under the Nigerian locale, all with one name;
        // any product whose name holds a filtered word must be gone.
        for (Product p : shown(search(HomePageTest.home(), "scarf", 11))) {
            names.add(p.getName());
            stores.add(p.getStore());
        }
        assertEquals(Set.of("Plaid Cashmere Scarf"), names);
        // The locale decides which stores are searched: one store name must be present and another
        // absent.
        assertTrue(stores.toString(), stores.contains("Jumia") && !stores.contains("iShopping"));
    }

    /** A store page is parsed up to the store's cap; a page that fails counts in the shared failure counter. */
    @Test
    public void scraperParsesUpToCapAndCountsFailedPages() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Clears shared AppCache state so products and failures from earlier tests don't count
        // here.
        AppCache.setSearchQuery(null);
        AppCache.clear();
        List<Integer> counts = new ArrayList<>();
        // The fourth argument, 30, comes back as the product's idStore; counts::add collects one
        // value per scraper that finishes.
        new JumiaScraper(context, "https://www.jumia.com.ng/catalog/?q=jeans", "jeans", 30, "Jumia", "", 1, counts::add).start();
        // Same scraper with a local URL that is expected to fail; it must still call back and
        // raise AppCache.failureCount to 1.
        new JumiaScraper(context, "https://127.0.0.1/catalog/?q=jeans", "jeans", 30, "Jumia", "", 1, counts::add).start();
        // Both scrapers must call back, the failed one too, or the wait never ends.
        AppStart.until(() -> counts.size() == 2);
        assertEquals(2, counts.size());
        assertEquals(1, AppCache.failureCount);
        // With the seventh argument set to 1, the working page must yield exactly one product.
        assertEquals(1, AppCache.getProducts().size());
        Product p = AppCache.getProducts().get(0);
        // Every parsed field in one string: name, price, old price, discount, product URL, picture
        // list with its ";;" ending, and idStore.
        assertEquals("Slim Stretch Jeans Dark Wash|₦ 52,350|₦ 74,850|30%|https://www.jumia.com.ng/mc1005.html|http://127.0.0.1:8089/img/mc1005.png;;|30",
                String.join("|", p.getName(), p.getPrice(), p.getOldPrice(), p.getDiscount(), p.getProductUrl(), p.getPictureListUrl(), "" + p.getIdStore()));
    }

    /**
     * Store pages in shapes the stand-in never writes: a card without a link or a price is dropped,
     * a card keeps its own link, wrapper divs are no products, AliExpress data may end at refineCategory.
     */
    @Test
    public void cardsWithoutLinkOrPriceAreDroppedAndEachKeepsItsOwnLink() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A picture on the backend's /img route, shared by every card below.
        String img = "http://127.0.0.1:8089/img/mc1007.png";
        AppCache.setSearchQuery(null);
        AppCache.clear();
        List<Integer> counts = new ArrayList<>();
        // The first card carries a relative link; the second has none and must be dropped.
        new FlipkartScraperTask(context, StubServers.page("<div class=\"_1YokD2 _3Mn1Gg\">"
                + "<div class=\"_1AtVbE col-12-12\"><a class=\"_1fQZEK\" href=\"/p/fk1\"><div class=\"CXW8mj\"><img src=\"" + img + "\"></div>"
                + "<div class=\"col col-7-12\">Denim Jacket</div><div class=\"_30jeq3 _1_WHN1\">₹4,320</div></a></div>"
                + "<div class=\"_1AtVbE col-12-12\"><div class=\"CXW8mj\"><img src=\"" + img + "\"></div>"
                + "<div class=\"col col-7-12\">Denim Jacket Black</div><div class=\"_30jeq3 _1_WHN1\">₹4,100</div></div></div>"),
                "jacket", 25, "FlipKart", "", 10, counts::add).start();
        new ShopcluesScraperTask(context, StubServers.page("<div id=\"product_list\"><div class=\"row\">"
                + "<div class=\"column col3 search_blocks\"><a href=\"/sc1.html\"><div class=\"img_section\"><img src=\"" + img + "\"></div>"
                + "<h2>Denim Jacket</h2><span class=\"p_price\">₹4,320</span></a></div>"
                + "<div class=\"column col3 search_blocks\"><div class=\"img_section\"><img src=\"" + img + "\"></div>"
                + "<h2>Denim Jacket Black</h2><span class=\"p_price\">₹4,100</span></div></div></div>"),
                "jacket", 23, "Shop Clues", "", 10, counts::add).start();
        // The second card has no link and must be dropped; the first card's link is already
        // absolute.
        new BestBuyScraper(context, StubServers.page("<div class=\"bl-flex-container flex-wrap is-gutter-16\">"
                + "<div class=\"bl-flex-item mb-8\"><a href=\"https://www.bukalapak.com/p/bl1\"><img src=\"" + img + "\"></a>"
                + "<p class=\"bl-text bl-text--body-14 bl-text--ellipsis__2\">Denim Jacket</p>"
                + "<p class=\"bl-text bl-text--subheading-20 bl-text--semi-bold bl-text--ellipsis__1\">Rp810.000</p></div>"
                + "<div class=\"bl-flex-item mb-8\"><img src=\"" + img + "\"><p class=\"bl-text bl-text--body-14 bl-text--ellipsis__2\">Denim Jacket Black</p>"
                + "<p class=\"bl-text bl-text--subheading-20 bl-text--semi-bold bl-text--ellipsis__1\">Rp790.000</p></div></div>"),
                "jacket", 29, "Tokopedia", "", 10, counts::add).start();
        // Item template: the first %s is the product path, the second the price text; the second
        // item below gets an empty price and must be dropped.
        String gearBestItem = "<li><a class=\"gbGoodsItem_title  gbGoodsItem_titlex   \" href=\"https://www.gearbest.com/p/%s.html\">Denim Jacket</a>"
                + "<p class=\"price-loading gbGoodsItem_price js-currency js-asyncPrice\">%s</p><span class=\"gbStarGrade_count\">4.4</span>"
                + "<a class=\"gbGoodsItem_cart hideCart js-opera     js-trackSearchAddCart \" data-img=\"" + img + "\"></a></li>";
        new GearBestScraper(StubServers.page("<ul class=\"clearfix js_seachResultList\">" + String.format(gearBestItem, "gb1", "54.00")
                + String.format(gearBestItem, "gb2", "") + "</ul>"), "jacket", 4, "gearBest", "", 10, counts::add).start();
        // One item, and the data object ends at refineCategory after mods, which the parser must
        // still accept.
        new AliExpressScraper(StubServers.page("<script>window._dida_config_._init_data_ = { data: {\"mods\":{\"itemList\":{\"content\":["
                + "{\"productId\":\"ae1\",\"title\":{\"displayTitle\":\"Denim Jacket\"},\"prices\":{\"salePrice\":{\"formattedPrice\":\"US $54.00\","
                + "\"minPriceDiscount\":0},\"originalPrice\":{\"formattedPrice\":\"\"}},\"image\":{\"imgUrl\":\"//www.aliexpress.com/img/ae1.png\"}}"
                + "]}},\"refineCategory\":[]} };</script>"), "jacket", 2, "AliExpress", "", 10, counts::add).start();
        // Waits for all five scrapers to call back.
        AppStart.until(() -> counts.size() == 5);
        Set<String> links = new HashSet<>();
        for (Product p : AppCache.getProducts()) links.add(p.getProductUrl());
        // Relative hrefs must become absolute addresses on each store's own host, not on the local
        // page's host, and the AliExpress productId becomes an item URL.
        assertEquals(Set.of("https://www.flipkart.com/p/fk1", "https://bazaar.shopclues.com/sc1.html", "https://www.bukalapak.com/p/bl1",
                "https://www.gearbest.com/p/gb1.html", "https://aliexpress.com/item/ae1.html"), links);
        // One surviving card per scraper: 5 scrapers times 1 card gives 5 products, so any dropped
        // card that got through would raise the count.
        assertEquals(5, AppCache.getProducts().size());
    }

    @Test
    public void subCategoryRowOpensProductList() throws Exception {
        // The home page is opened first; the activity it returns is not used.
        HomePageTest.home();
        SubCategoryListActivity screen = Robolectric.buildActivity(SubCategoryListActivity.class).setup().get();
        RecyclerView rv = screen.findViewById(R.id.rv_sub_category);
        assertTrue(StartTest.texts(rv).contains("Shoes"));
        // Clicks the row at adapter position 2; the started intent must carry from "jsoup" and
        // query "Jeans".
        rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.sub_category).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("jsoup|Jeans", intent.getStringExtra("from") + "|" + intent.getStringExtra("query"));
    }

    /** Submits the query in the home page's search box, opens the list screen it starts and waits for its results. */
    static ProductListActivity search(HomePageActivity home, String query, int results) throws Exception {
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(query, true);
        // getNextStartedActivity takes the intent off Robolectric's queue, so two searches on one
        // home page each get their own intent.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals("jsoup", intent.getStringExtra("from"));
        ProductListActivity list = Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
        // Waits for the exact count; a list that grows past it keeps the wait going.
        AppStart.until(() -> shown(list).size() == results);
        return list;
    }

    static List<Product> shown(ProductListActivity list) {
        List<Product> products = new ArrayList<>();
        ProductListAdapterNew adapter = (ProductListAdapterNew) ((RecyclerView) list.findViewById(R.id.rv_products)).getAdapter();
        // Before any results the adapter can be null; the method then returns an empty list
        // instead of throwing.
        for (ProductAndStore item : adapter != null ? adapter.getProductList() : new ArrayList<ProductAndStore>()) products.add(item.getProduct());
        return products;
    }

    /**
     * Opens the filter dialog from the toolbar and fills one field without confirming; apply must
     * be called to use the change.
     */
    private static AlertDialog filter(ProductListActivity list, int field, String value) {
        ((Toolbar) list.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_filter, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(field)).setText(value);
        return dialog;
    }

    private static void apply(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs queued main-looper work so the list is updated before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sort(ProductListActivity list, int option) {
        ((Toolbar) list.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_sort, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getListView().performItemClick(null, option, option);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
