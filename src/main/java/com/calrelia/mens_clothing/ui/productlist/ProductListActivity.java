/*
 * Runs one product search and shows the results in a two-column grid. Results arrive by two paths:
 * the shared view model's product list, which is observed until a filter is applied, and the
 * presenter's filtered result through showProducts. Both paths refill the same item list the
 * adapter holds. The presenter reports loading and failure through setLoading and showStatus. A
 * timer started in initView switches to the no-result page if the list is still empty after 20
 * seconds.
 */
package com.calrelia.mens_clothing.ui.productlist;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrelia.mens_clothing.ConApplication;
import com.calrelia.mens_clothing.R;
import com.calrelia.mens_clothing.adapter.ProductListAdapterNew;
import com.calrelia.mens_clothing.data.model.FilterObject;
import com.calrelia.mens_clothing.data.model.MainViewModel;
import com.calrelia.mens_clothing.data.model.Product;
import com.calrelia.mens_clothing.data.model.ProductAndStore;
import com.calrelia.mens_clothing.data.model.Store;

import app.helper.AppCache;
import app.helper.ProductSortHelper;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import search.SearchPresenter;
import search.SearchPresenterContract;
import search.SearchView2;

/**
 * Search results of the store scrapers for the "query" extra. The flipper shows loading (0), the
 * list (1) or the no-result text (2).
 */
public class ProductListActivity extends BaseActivity<SearchPresenterContract> implements SearchView2 {
    // A search that brings no product within this time shows the no-result text.
    private static final long NO_RESULT_DELAY = 20000;

    @Inject
    SharedPreferences.Editor editor;
    @Inject
    SharedPreferences preferences;

    private ViewFlipper flipper;
    private RecyclerView rvProducts;
    private TextView tvNoResult;
    private List<ProductAndStore> items = new ArrayList<>();
    private ProductListAdapterNew adapter;
    private final ProductSortHelper sortHelper = new ProductSortHelper();
    // Once a filter is applied, products still arriving from the stores no longer replace the list.
    private boolean filtered;

    /**
     * With binding off, views are looked up by id in initView.
     */
    @Override
    protected Map<String, Object> getLayoutConfig() {
        Map<String, Object> map = new HashMap<>();
        map.put("layoutId", R.layout.product_list_activity);
        map.put("binding", Boolean.FALSE);
        return map;
    }

    @Override
    public void initView() {
        super.initView();
        ((ConApplication) getApplication()).getAppComponent().injectProductListActivity(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        flipper = findViewById(R.id.flipper);
        rvProducts = findViewById(R.id.rv_products);
        tvNoResult = findViewById(R.id.tv_no_result);
        // The toolbar becomes the action bar so it can show the up arrow; pressing it is handled
        // in onOptionsItemSelected.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String query = getIntent().getStringExtra("query");
        setTitle(query);
        rvProducts.setLayoutManager(new GridLayoutManager(this, 2));
        // The presenter must exist before search or applyFilter is called on it.
        setPresenter(new SearchPresenter(this, this));
        // Observing with this activity as the owner stops updates once the activity is destroyed.
        new ViewModelProvider(this).get(MainViewModel.class).getAllProducts().observe(this, products -> {
            // Null or empty updates are ignored so they never blank a list already shown. Once
            // filtered is set, the filter result stays on screen.
            if (!filtered && products != null && !products.isEmpty()) showList(products);
        });
        // Products a scraper of an earlier search still adds are dropped by AppCache.
        AppCache.setSearchQuery(query);
        // The search starts here only when the launch carries from = jsoup and a query; otherwise
        // only the view model's products appear.
        if ("jsoup".equals(getIntent().getStringExtra("from")) && query != null) presenter.search(query);
        // Posted on the main looper, so it runs on the UI thread. The isFinishing check skips a
        // screen that is closing.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // Status 3 forces the no-result text; for example, a search that has brought nothing
            // after 20000 ms ends there.
            if (items.isEmpty() && !isFinishing()) showStatus(3);
        }, NO_RESULT_DELAY);
    }

    // The adapter keeps the list by reference, so new results are shown by refilling it.
    private void showList(List<Product> products) {
        // Rows are rebuilt in the incoming order, each product as view type 0.
        items.clear();
        for (Product product : products) items.add(new ProductAndStore(0, product));
        // The first result creates the adapter, and later results reuse it over the same list.
        if (adapter == null) {
            updateProductList(this, items);
        } else {
            adapter.notifyDataSetChanged();
            // Later results can arrive while the loading or no-result page is showing, so the list
            // page is selected again.
            flipper.setDisplayedChild(1);
        }
    }

    /**
     * 0 shows loading, 2 (every store failed) the connection error, 3 (nothing left) no result.
     */
    @Override
    public void showStatus(int status) {
        if (status == 0) {
            flipper.setDisplayedChild(0);
        } else if (items.isEmpty() || status == 3) {
            // Only status 2 shows the connection message; any other status that reaches this line
            // shows no product found.
            tvNoResult.setText(status == 2 ? R.string.error_connexion_check_and_try : R.string.no_product_found);
            flipper.setDisplayedChild(2);
        }
    }

    @Override
    public void showProducts(List<Product> products) {
        // Set before refilling so later view model updates cannot overwrite the filter result.
        filtered = true;
        showList(products);
    }

    @Override
    public void setLoading(boolean loading) {
        // setLoading(false) does nothing; a later showList or showStatus moves off the loading
        // page.
        if (loading) showStatus(0);
    }

    public void updateProductList(Context context, List<ProductAndStore> list) {
        // The given list becomes items and the same instance goes to the adapter, so the clear and
        // add calls in showList reach the adapter.
        items = list;
        adapter = new ProductListAdapterNew(this, items);
        rvProducts.setAdapter(adapter);
        flipper.setDisplayedChild(1);
    }

    /**
     * Ticked stores are searched; unticked ones go to the exclude list by upper-case name.
     */
    private void showFilterDialog() {
        View view = getLayoutInflater().inflate(R.layout.filter_dialog, null);
        LinearLayout stores = view.findViewById(R.id.ll_stores);
        List<CheckBox> boxes = new ArrayList<>();
        // One checkbox per cached store, all ticked at first, so applying with no changes excludes
        // nothing.
        for (Store store : AppCache.getStores(preferences)) {
            CheckBox box = new CheckBox(this);
            box.setText(store.getName());
            box.setChecked(true);
            stores.addView(box);
            boxes.add(box);
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.filter_products)
                .setView(view)
                .setPositiveButton(R.string.apply, (dialog, which) -> {
                    List<String> excluded = new ArrayList<>();
                    for (CheckBox box : boxes) {
                        // Names are upper-cased; for example, a store shown as Shop is sent as
                        // SHOP.
                        if (!box.isChecked()) excluded.add(box.getText().toString().toUpperCase());
                    }
                    // Arguments follow the dialog: the rating checkbox, minimum price, maximum
                    // price, discount, then the excluded stores.
                    presenter.applyFilter(new FilterObject(
                            ((CheckBox) view.findViewById(R.id.cb_rating)).isChecked(),
                            number(view, R.id.et_min_price), number(view, R.id.et_max_price),
                            number(view, R.id.et_discount), excluded));
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private static int number(View view, int id) {
        String text = ((EditText) view.findViewById(id)).getText().toString();
        // An empty field counts as 0, so a blank maximum price passes 0. Any other text must parse
        // as an int, or parseInt throws.
        return text.isEmpty() ? 0 : Integer.parseInt(text);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.product_list_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        } else if (menuItem.getItemId() == R.id.action_filter) {
            showFilterDialog();
        } else if (menuItem.getItemId() == R.id.action_sort && !items.isEmpty()) {
            sortHelper.showSortDialog(this, items);
        }
        // Every item is reported as handled, including ids not matched above.
        return true;
    }
}
