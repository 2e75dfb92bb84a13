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

    @BeforeClass
    public static void startStubs() {
        StubServers.start();
    }

    @Test
    public void homeSearchListsProductsOfSeveralStores() throws Exception {
        ProductListActivity list = search(HomePageTest.home(), "jeans", JEANS);
        assertEquals(1, ((ViewFlipper) list.findViewById(R.id.flipper)).getDisplayedChild());
        Set<String> stores = new HashSet<>();
        for (Product p : shown(list)) {
            assertTrue(p.getName(), p.getName().contains("Jeans") && !p.getPrice().isEmpty());
            stores.add(p.getStore());
        }
        assertTrue(stores.toString(), stores.size() >= 8);
    }

    @Test
    public void queryNothingMatchesShowsNoResult() throws Exception {
        HomePageActivity home = HomePageTest.home();
        search(home, "jeans", JEANS);
        ProductListActivity list = search(home, "zzzqqq", 0);
        ViewFlipper flipper = list.findViewById(R.id.flipper);
        assertEquals(0, flipper.getDisplayedChild());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertEquals(2, flipper.getDisplayedChild());
        assertEquals(list.getString(R.string.no_product_found), ((TextView) list.findViewById(R.id.tv_no_result)).getText().toString());
    }

    @Test
    public void filterKeepsMatchingProducts() throws Exception {
        ProductListActivity list = search(HomePageTest.home(), "jeans", JEANS);
        AlertDialog dialog = filter(list, R.id.et_min_price, "100");
        LinearLayout stores = dialog.findViewById(R.id.ll_stores);
        for (int i = 0; i < stores.getChildCount(); i++) {
            CheckBox box = (CheckBox) stores.getChildAt(i);
            if (box.getText().toString().equals("FLIPKART")) box.setChecked(false);
        }
        apply(dialog);
        List<Product> shown = shown(list);
        assertTrue(shown.size() > 0);
        for (Product p : shown) assertTrue(p.getStore(), p.getStore().equals("Shop Clues") || p.getStore().equals("Snap Deal"));
        apply(filter(list, R.id.et_discount, "20"));
        assertEquals("30%", shown(list).get(0).getDiscount());
        assertEquals(1, shown(list).size());
        apply(filter(list, R.id.et_max_price, "20"));
        assertEquals(2, ((ViewFlipper) list.findViewById(R.id.flipper)).getDisplayedChild());
    }

    @Test
    public void sortOrdersByPriceAndDiscount() throws Exception {
        ProductListActivity list = search(HomePageTest.home(), "jeans", JEANS);
        sort(list, 0);
        List<Product> shown = shown(list);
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
        for (Product p : shown(search(HomePageTest.home(), "scarf", 11))) {
            names.add(p.getName());
            stores.add(p.getStore());
        }
        assertEquals(Set.of("Plaid Cashmere Scarf"), names);
        assertTrue(stores.toString(), stores.contains("Jumia") && !stores.contains("iShopping"));
    }

    /** A store page is parsed up to the store's cap; a page that fails counts in the shared failure counter. */
    @Test
    public void scraperParsesUpToCapAndCountsFailedPages() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppCache.setSearchQuery(null);
        AppCache.clear();
        List<Integer> counts = new ArrayList<>();
        new JumiaScraper(context, "https://www.jumia.com.ng/catalog/?q=jeans", "jeans", 30, "Jumia", "", 1, counts::add).start();
        new JumiaScraper(context, "https://127.0.0.1/catalog/?q=jeans", "jeans", 30, "Jumia", "", 1, counts::add).start();
        AppStart.until(() -> counts.size() == 2);
        assertEquals(2, counts.size());
        assertEquals(1, AppCache.failureCount);
        assertEquals(1, AppCache.getProducts().size());
        Product p = AppCache.getProducts().get(0);
        assertEquals("Slim Stretch Jeans Dark Wash|₦ 52,350|₦ 74,850|30%|https://www.jumia.com.ng/mc1005.html|http://127.0.0.1:8089/img/mc1005.png;;|30",
                String.join("|", p.getName(), p.getPrice(), p.getOldPrice(), p.getDiscount(), p.getProductUrl(), p.getPictureListUrl(), "" + p.getIdStore()));
    }

    @Test
    public void subCategoryRowOpensProductList() throws Exception {
        HomePageTest.home();
        SubCategoryListActivity screen = Robolectric.buildActivity(SubCategoryListActivity.class).setup().get();
        RecyclerView rv = screen.findViewById(R.id.rv_sub_category);
        assertTrue(StartTest.texts(rv).contains("Shoes"));
        rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.sub_category).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("jsoup|Jeans", intent.getStringExtra("from") + "|" + intent.getStringExtra("query"));
    }

    /** Submits the query in the home page's search box, opens the list screen it starts and waits for its results. */
    static ProductListActivity search(HomePageActivity home, String query, int results) throws Exception {
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(query, true);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals("jsoup", intent.getStringExtra("from"));
        ProductListActivity list = Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
        AppStart.until(() -> shown(list).size() == results);
        return list;
    }

    static List<Product> shown(ProductListActivity list) {
        List<Product> products = new ArrayList<>();
        ProductListAdapterNew adapter = (ProductListAdapterNew) ((RecyclerView) list.findViewById(R.id.rv_products)).getAdapter();
        for (ProductAndStore item : adapter != null ? adapter.getProductList() : new ArrayList<ProductAndStore>()) products.add(item.getProduct());
        return products;
    }

    private static AlertDialog filter(ProductListActivity list, int field, String value) {
        ((Toolbar) list.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_filter, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(field)).setText(value);
        return dialog;
    }

    private static void apply(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sort(ProductListActivity list, int option) {
        ((Toolbar) list.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_sort, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getListView().performItemClick(null, option, option);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
