/*
 * Shows the user's favourite products in a two-column grid, or an empty-state page when the list
 * is empty or the database is not ready. initView sets the presenter, runs injection, sets up the
 * toolbar, handles a launch from a notification, then picks which flipper child to show. The
 * fromNotification flag it records is read by both back paths, which start HomePageActivity only
 * when the screen came from a notification.
 */
package com.calrelia.mens_clothing.ui.favorite;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MenuItem;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calrelia.mens_clothing.ConApplication;
import com.calrelia.mens_clothing.R;
import com.calrelia.mens_clothing.adapter.FavoriteProductListAdapter;
import com.calrelia.mens_clothing.data.dao.ProductDao;
import com.calrelia.mens_clothing.data.model.Product;
import com.calrelia.mens_clothing.ui.homepage.HomePageActivity;

import base.BaseActivity;

import mvp.FavoritePresenter;
import mvp.FavoriteView;

import app.helper.AppCache;
import app.helper.AppHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class FavoriteListActivity extends BaseActivity<Object> implements FavoriteView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.rv_favorite)
    RecyclerView rvFavorite;

    @BindView(R.id.flipper)
    ViewFlipper flipper;

    @Inject
    SharedPreferences sharedPreferences;

    @Inject
    SharedPreferences.Editor editor;

    /**
     * Set from the cached database in initView and null before that.
     */
    private ProductDao productDao;
    private boolean fromNotification = false;

    public void showEmptyState() {
        // Jumps straight to the flipper's third child (index 2), whatever child was showing
        // before.
        flipper.setDisplayedChild(2);
    }

    @Override
    protected Map<String, Object> getLayoutConfig() {
        Map<String, Object> map = new HashMap<>();
        map.put("layoutId", R.layout.favorite_list_activity);
        map.put("binding", Boolean.FALSE);
        return map;
    }

    @Override
    public void initView() {
        super.initView();

        setPresenter(new FavoritePresenter(this, this));
        ((ConApplication) getApplication()).getAppComponent().injectFavoriteListActivity(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setTitle(R.string.favorite_list);

        // when we open it from notification
        Intent intent = getIntent();
        // The assignment inside the condition stores the extra in fromNotification; with no
        // intent, or no extra, the flag keeps its default of false.
        if (intent != null && ( fromNotification = intent.getBooleanExtra("from_notification", false) )) {

            // close notification bar
            NotificationManagerCompat.from(this).cancel(null, 99);

            // remove badge from desktop
            AppHelper.updateBadgeCount(this, 0);

            // Simple analytic objects
            analytics.logEvent("Favorite_from_notification", null);

            // clear notification indicator
            editor.putInt("nbr_open_notification", 0);
            editor.apply();
        }

        productDao = AppCache.getDatabase(this).productDao();
        // The list is queried only when AppCache reports the database ready; otherwise products is
        // null and the empty state is shown. A ready database that returns an empty list also
        // falls through to the empty state.
        final List<Product> products = AppCache.isDatabaseReady() ? productDao.getFavoriteProducts() : null;
        if (products != null && products.size() > 0 && AppCache.isDatabaseReady()) {
            // The list shown comes from a second getFavoriteProducts call, not from products.
            showProducts(productDao.getFavoriteProducts());
        } else {
            showEmptyState();
        }

    }

    public void showProducts(List<Product> value) {
        // showNext moves one child on from the current one, so this lands on index 1 only while
        // the flipper is still on its first child.
        flipper.showNext();
        rvFavorite.setHasFixedSize(true);

        // use a two-column grid layout manager
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        rvFavorite.setLayoutManager(mLayoutManager);

        // specify an adapter
        FavoriteProductListAdapter mAdapter = new FavoriteProductListAdapter(this, value);
        rvFavorite.setAdapter(mAdapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Home is started after super.onBackPressed and only when the screen came from the
        // notification; finish runs in both cases.
        if (fromNotification)
            startActivity(new Intent(this, HomePageActivity.class));

        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {

            // The flag is copied before finish, and the home screen is started from the saved
            // copy.
            boolean navToHome = fromNotification;
            finish();

            if (navToHome)
                startActivity(new Intent(this, HomePageActivity.class));
        }
        // Returns true for every item, so items other than home count as handled although nothing
        // is done for them.
        return true;
    }

}
