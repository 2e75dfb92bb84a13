/*
 * Robolectric tests that drive the favorites feature end to end and check the product DAO's
 * storage rules. Each test starts from a cleared database, so favorite counts and row counts begin
 * at zero. The long test saves a trending card from the home page, opens the favorites screen from
 * the drawer, and opens the saved product. It then tries removal three ways: cancelled, offline,
 * and online. The other tests cover a favorite's go-to-store link, the empty screen, and how
 * inserts, favorites and deletes of the DAO act on one table.
 */
package com.calrelia.mens_clothing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.calrelia.mens_clothing.data.dao.ProductDao;
import com.calrelia.mens_clothing.data.model.Product;
import com.calrelia.mens_clothing.ui.displayoffer.DisplayOffer;
import com.calrelia.mens_clothing.ui.favorite.FavoriteListActivity;
import com.calrelia.mens_clothing.ui.homepage.HomePageActivity;
import com.google.android.material.navigation.NavigationView;

import app.helper.AppCache;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Favorites: home page card -> drawer -> favorites grid -> remove; the empty screen; the Room DAO's rules. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    @BeforeClass
    public static void startStubs() {
        StubServers.start();
    }

    @Before
    public void newUser() {
        // Clearing all tables before each test keeps favorites from one test out of the counts
        // asserted in the next.
        AppCache.getDatabase(RuntimeEnvironment.getApplication()).clearAllTables();
    }

    @Test
    public void favoriteFromHomePageIsListedOpensAndIsRemoved() throws Exception {
        HomePageActivity home = HomePageTest.home();
        RecyclerView trending = home.findViewById(R.id.rv_trending);
        // A RecyclerView creates view holders only once it is measured and laid out, so without
        // this findViewHolderForAdapterPosition(0) would return null.
        trending.measure(0, 0);
        trending.layout(0, 0, 1000, 4000);
        View card = trending.findViewHolderForAdapterPosition(0).itemView;
        String name = ((TextView) card.findViewById(R.id.tvName)).getText().toString();
        card.findViewById(R.id.favorite).performClick();
        // The favorite is written to the database after the click returns, so the test waits on
        // the DAO's count before it checks the toast.
        AppStart.until(() -> AppCache.getDatabase(home).productDao().getFavoriteProducts().size() == 1);
        assertEquals("Product saved to your favorites", ShadowToast.getTextOfLatestToast());

        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.favorite, 0);
        // The drawer action does not start the screen itself under Robolectric; the recorded
        // intent is taken and the activity is built from it, so it gets the same extras the app
        // passes.
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(FavoriteListActivity.class.getName(), open.getComponent().getClassName());
        FavoriteListActivity favorites = Robolectric.buildActivity(FavoriteListActivity.class, open).setup().get();
        RecyclerView list = favorites.findViewById(R.id.rv_favorite);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(1, list.getAdapter().getItemCount());
        // Child 1 of the flipper is the list; child 2 is the empty-state message that
        // noFavoritesShowsEmptyState checks.
        assertEquals(1, ((ViewFlipper) favorites.findViewById(R.id.flipper)).getDisplayedChild());
        Product saved = AppCache.getDatabase(favorites).productDao().getFavoriteProducts().get(0);
        String texts = StartTest.texts(list);
        // The row must show the saved name and the discount in the form "(-x)", with x read back
        // from the stored product rather than hard-coded.
        assertTrue(texts, texts.contains(name) && texts.contains("(-" + saved.getDiscount() + ")"));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardView2).performClick();
        Intent detail = shadowOf(favorites).getNextStartedActivity();
        assertEquals(DisplayOffer.class.getName(), detail.getComponent().getClassName());
        assertEquals(name, ((Product) detail.getSerializableExtra("product")).getName());

        View delete = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete);
        delete.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button cancels, so the row stays.
        assertEquals(1, list.getAdapter().getItemCount());
        // Offline: the row and the database entry stay, a connection error shows.
        ConnectivityManager manager = (ConnectivityManager) favorites.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = manager.getActiveNetworkInfo();
        ShadowConnectivityManager connectivity = shadowOf(manager);
        connectivity.setActiveNetworkInfo(null);
        delete.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Toast and row count are checked only after AppStart.run(0), as in the online step below.
        AppStart.run(0);
        assertEquals(favorites.getString(R.string.error_connexion_check_and_try), ShadowToast.getTextOfLatestToast());
        // A failed removal leaves both the list row and the database row, so the screen and the
        // database do not drift apart.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, AppCache.getDatabase(favorites).productDao().getFavoriteProducts().size());
        connectivity.setActiveNetworkInfo(online);
        delete.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.run(0);
        assertEquals("Product removed from your favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, AppCache.getDatabase(favorites).productDao().getFavoriteProducts().size());
    }

    @Test
    public void goToStoreOfAFavoriteWithoutStoreOpensItsPage() {
        // A favorite saved with only a URL, price and name has no store data; go_to_store must
        // then open the product URL itself.
        Product saved = product("https://shop.example/p/7", "Rs. 499", 1);
        saved.setName("Cotton Kurta");
        AppCache.getDatabase(RuntimeEnvironment.getApplication()).productDao().insertFavoriteProduct(saved);
        FavoriteListActivity favorites = Robolectric.buildActivity(FavoriteListActivity.class).setup().get();
        RecyclerView list = favorites.findViewById(R.id.rv_favorite);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.go_to_store).performClick();
        assertEquals("https://shop.example/p/7", shadowOf(favorites).getNextStartedActivity().getDataString());
    }

    @Test
    public void noFavoritesShowsEmptyState() {
        FavoriteListActivity favorites = Robolectric.buildActivity(FavoriteListActivity.class).setup().get();
        // With nothing saved, the flipper shows child 2, not the list at child 1.
        assertEquals(2, ((ViewFlipper) favorites.findViewById(R.id.flipper)).getDisplayedChild());
        assertTrue(StartTest.texts(favorites.findViewById(R.id.flipper)).contains("You have no favorite products yet."));
    }

    @Test
    public void daoRules() {
        ProductDao dao = AppCache.getDatabase(RuntimeEnvironment.getApplication()).productDao();
        assertNull(dao.getRandomProduct());
        // Two entries share the URL "a" but the count is 2, so products are keyed by URL and a
        // repeat does not add a row.
        dao.insertAllProducts(Arrays.asList(product("a", "1", 0), product("b", "2", 0), product("a", "3", 0)));
        assertEquals(2, dao.getCountProducts());
        dao.insertAllProducts(Arrays.asList(product("b", "4", 1)));
        // insertAllProducts with favorite 1 on the existing "b" does not make it a favorite, so
        // only insertFavoriteProduct sets the flag.
        assertEquals(0, dao.getFavoriteProducts().size());
        dao.insertFavoriteProduct(product("b", "5", 1));
        dao.insertFavoriteProduct(product("c", "6", 1));
        List<Product> favorites = dao.getFavoriteProducts();
        assertEquals(2, favorites.size());
        assertEquals("c", favorites.get(0).getProductUrl());
        // Favorites list the latest first ("c" before "b"), and re-saving "b" replaced its price
        // with "5".
        assertEquals("5", favorites.get(1).getPrice());
        assertEquals(3, dao.getCountProducts());

        // Removing a favorite returns 1 for one row changed and keeps the product, so the count
        // stays at 3.
        assertEquals(1, dao.deleteFavoriteProduct("c"));
        assertEquals(1, dao.getFavoriteProducts().size());
        assertEquals(3, dao.getCountProducts());
        dao.deleteAll();
        // deleteAll keeps the remaining favorite "b", which is then the only product
        // getRandomProduct can return.
        assertEquals(1, dao.getCountProducts());
        assertEquals("b", dao.getRandomProduct().getProductUrl());
        dao.delete(dao.getRandomProduct());
        assertEquals(0, dao.getAll().size());
    }

    /**
     * Builds a product with only URL, price and favorite flag set, enough for the DAO keying and
     * the favorite rules above.
     */
    private static Product product(String url, String price, int favorite) {
        Product p = new Product();
        p.setProductUrl(url);
        p.setPrice(price);
        p.setIsFavorite(favorite);
        return p;
    }
}
