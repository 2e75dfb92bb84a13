/*
 * Tests the product detail screen under Robolectric against StubServers, which are started once
 * for the class. Most tests take their product from the home page. teeFromHome clicks the card
 * showing TEE only once and caches the started intent; later calls reuse that intent with a fresh
 * copy of the product made by a Gson round trip, so one test's edits to a product never reach
 * another. The helpers open DisplayOffer with a chosen product and notification flag, click views
 * and run the looper through AppStart, and read texts.
 */
package com.calrelia.mens_clothing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.helper.AppCache;
import app.helper.AppHelper;

import com.calrelia.mens_clothing.data.model.Product;
import com.calrelia.mens_clothing.data.model.Store;
import com.calrelia.mens_clothing.ui.displayoffer.DisplayOffer;
import com.calrelia.mens_clothing.ui.displayoffer.DisplayOfferWithoutJsoupDetails;
import com.calrelia.mens_clothing.ui.homepage.HomePageActivity;
import com.calrelia.mens_clothing.ui.productlist.ProductListActivity;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Product details: a product card of the home page opens DisplayOffer, filled from the store stand-in's page. */
@RunWith(RobolectricTestRunner.class)
public class DisplayOfferTest {

    /**
     * This is the product name the tests find on the home page and expect on the detail screen.
     */
    private static final String TEE = "Classic Crew Neck T-Shirt (3 Pack)";
    /**
     * Holds the intent from the first home-page click, shared across this class so the home page
     * loads once. Tests copy it and never change it.
     */
    private static Intent teeIntent;

    @BeforeClass
    public static void startStubs() {
        StubServers.start();
    }

    /** The intent the home page starts when its card named TEE is clicked (home loaded once, as a new user). */
    private static Intent teeFromHome() throws Exception {
        // Later calls copy the cached intent and replace its product extra with a fresh copy,
        // leaving the cached intent untouched.
        if (teeIntent != null) return new Intent(teeIntent).putExtra("product", tee());
        HomePageActivity home = HomePageTest.home();
        View card = viewWithText(home.getWindow().getDecorView(), TEE);
        while (card.getId() != R.id.cv) card = (View) card.getParent();
        card.performClick();
        teeIntent = shadowOf(home).getNextStartedActivity();
        return new Intent(teeIntent).putExtra("product", tee());
    }

    /** A fresh copy of the home page's product (screens change the product they show). */
    private static Product tee() throws Exception {
        // Triggers the home-page click first if no intent is cached yet. teeFromHome then calls
        // back here once teeIntent is set, so the recursion ends after one level.
        if (teeIntent == null) teeFromHome();
        Gson gson = new Gson();
        // Turning the product into JSON and back yields an independent Product, so setters on it
        // do not touch the object inside the cached intent.
        return gson.fromJson(gson.toJson(teeIntent.getSerializableExtra("product")), Product.class);
    }

    /** Clicks a view bound by ButterKnife, whose click listener ignores clicks until the main looper ran. */
    private static void click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        // Running the looper right after each click lets the next click in the same test through,
        // and delivers what the click posted.
        AppStart.run(0);
    }

    private static DisplayOffer open(Product product, boolean fromNotification) {
        // Builds an explicit intent from the application context, so a test can open the screen
        // with any product without going through the home page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisplayOffer.class)
                .putExtra("product", product).putExtra("from_notification", fromNotification);
        return Robolectric.buildActivity(DisplayOffer.class, intent).setup().get();
    }

    @Test
    public void homeProductShowsDetailsImagesAndDescriptionFromStorePage() throws Exception {
        Intent intent = teeFromHome();
        assertEquals(DisplayOffer.class.getName(), intent.getComponent().getClassName());
        DisplayOffer offer = Robolectric.buildActivity(DisplayOffer.class, intent).setup().get();
        // the stand-in's page has three pictures (the backend's product two), loaded into the pager
        ViewPager pager = offer.findViewById(R.id.view_pager);
        // Waits for the adapter, its first page and that page's loaded image; if until runs out of
        // time, the asserts below fail instead.
        AppStart.until(() -> pager.getAdapter() != null && pager.getChildCount() > 0 && ((ImageView) pager.getChildAt(0)).getDrawable() != null);
        assertEquals(TEE, text(offer, R.id.tv_product));
        assertEquals("(-23%)", text(offer, R.id.tv_discount));
        assertEquals("Buy it from AMAZON", text(offer, R.id.btn_buy));
        assertEquals(3, pager.getAdapter().getCount());
        assertNotNull(((ImageView) pager.getChildAt(0)).getDrawable());
        // The description label toggles the details view: the first click shows it with the store
        // page's text, and the second hides it again.
        click(offer, R.id.tv_source_desc);
        assertEquals(View.VISIBLE, offer.findViewById(R.id.tv_product_details).getVisibility());
        assertTrue(text(offer, R.id.tv_product_details).contains("Style: t-shirts tshirts tees"));
        click(offer, R.id.tv_source_desc);
        assertEquals(View.GONE, offer.findViewById(R.id.tv_product_details).getVisibility());
    }

    /** A search result of a store without a detail scraper shows as it came, with an old price and discount or without, and with no store. */
    @Test
    public void searchResultOfStoreWithoutDetailScraperShowsItsDetails() throws Exception {
        ProductListActivity list = SearchTest.search(HomePageTest.home(), "boots", 11);
        List<Product> shown = SearchTest.shown(list);
        int position = 0;
        while (!shown.get(position).getStore().equals("Snap Deal")) position++;
        RecyclerView rv = list.findViewById(R.id.rv_products);
        // Measuring and laying the list out on a 1000 by 8000 area creates view holders well below
        // the first screen, so findViewHolderForAdapterPosition finds one for the chosen position.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 8000);
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cv).performClick();
        DisplayOffer offer = Robolectric.buildActivity(DisplayOffer.class, shadowOf(list).getNextStartedActivity()).setup().get();
        Product snapDeal = shown.get(position);
        assertEquals(0, ((ViewFlipper) offer.findViewById(R.id.flipper_global)).getDisplayedChild());
        assertEquals(snapDeal.getName(), text(offer, R.id.tv_product));
        assertEquals(snapDeal.getPrice(), text(offer, R.id.tv_price));
        assertEquals("Buy it from SNAP DEAL", text(offer, R.id.btn_buy));
        // With old price, discount and store cleared, the screen must still open and the buy and
        // share buttons must still use the product URL.
        snapDeal.setOldPrice(null);
        snapDeal.setDiscount(null);
        snapDeal.setStore(null);
        offer = open(snapDeal, false);
        assertEquals(snapDeal.getName(), text(offer, R.id.tv_product));
        click(offer, R.id.btn_buy);
        assertEquals(snapDeal.getProductUrl(), shadowOf(offer).getNextStartedActivity().getDataString());
        click(offer, R.id.share);
        Intent send = shadowOf(offer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(snapDeal.getProductUrl()));
    }

    /** Detail scrapers: every picture of the page's list, a thumbnail without a picture skipped, the description kept. */
    @Test
    public void detailScrapersReadEveryPictureAndTheDescription() throws Exception {
        List<String> results = new ArrayList<>();
        // Each scraper runs on its own and reports through a callback. The first records only
        // pictures and the second records pictures followed by the description, so until waits for
        // both entries.
        new app.scraper2.AliExpressScraper("https://www.aliexpress.com/item/mc1008.html", "", (pictures, description) -> results.add(pictures)).start();
        // The inline page has one thumbnail with no picture, which must be skipped, and one with a
        // size suffix, which is stripped: mc1003._SS40_.jpg becomes mc1003.jpg.
        new app.scraper2.AmazonScraper(StubServers.page("<div id=\"altImages\"><ul><li class=\"a-spacing-small item\"><img></li>"
                + "<li class=\"a-spacing-small item\"><img src=\"http://127.0.0.1:8089/img/mc1003._SS40_.jpg\"></li></ul></div>"
                + "<div id=\"featurebullets_feature_div\"><p>Soft cotton.</p></div>"), "", (pictures, description) -> results.add(pictures + description)).start();
        AppStart.until(() -> results.size() == 2);
        // Pictures come back joined by ";;" with a trailing separator, so three pictures give
        // three separators.
        assertTrue(results.toString(), results.contains("http://127.0.0.1:8089/img/mc1008.png;;http://127.0.0.1:8089/img/mc1008_2.png;;http://127.0.0.1:8089/img/mc1008_3.png;;"));
        assertTrue(results.toString(), results.contains("http://127.0.0.1:8089/img/mc1003.jpg;;<p>Soft cotton.</p>"));
    }

    @Test
    public void relatedProductsComeFromRoomWhenItHoldsMoreThanSixElseFromBackend() throws Exception {
        Product tee = tee();
        Context app = RuntimeEnvironment.getApplication();
        // With an empty product table, related products come from the backend: the screen lists
        // both named products and six store entries.
        AppCache.getDatabase(app).productDao().deleteAll();
        View page = open(tee, false).getWindow().getDecorView();
        AppStart.until(() -> StartTest.texts(page).contains("Merino Wool Sweater"));
        String texts = StartTest.texts(page);
        assertTrue(texts, texts.contains("Performance Polo Shirt") && texts.contains("Merino Wool Sweater"));
        assertEquals(6, ((RecyclerView) page.findViewById(R.id.rv_stores)).getAdapter().getItemCount());

        // Saves the shown product and six others, each with id 0, a name and URL of its own and no
        // old price, making seven rows that move related products over to the database.
        AppCache.getDatabase(app).productDao().insertFavoriteProduct(tee);
        for (int i = 1; i <= 6; i++) {
            Product p = tee();
            p.setId(0);
            p.setOldPrice(null);
            p.setName("Saved " + i);
            p.setProductUrl("https://www.amazon.com/dp/saved" + i);
            AppCache.getDatabase(app).productDao().insertFavoriteProduct(p);
        }
        DisplayOffer offer = open(tee, false);
        RecyclerView related = offer.findViewById(R.id.rv_related_product);
        AppStart.until(() -> StartTest.texts(related).contains("Saved "));
        texts = StartTest.texts(related);
        // two of the six others, never the shown product itself
        assertEquals(2, related.getAdapter().getItemCount());
        assertTrue(texts, texts.contains("Saved ") && !texts.contains(TEE) && !texts.contains("Performance Polo Shirt") && !texts.contains("null"));
        assertEquals(6, ((RecyclerView) offer.findViewById(R.id.rv_stores)).getAdapter().getItemCount());
        // Empties the table again so no rows outlive this test.
        AppCache.getDatabase(app).productDao().deleteAll();
    }

    @Test
    public void buyOpensTheStorePageAndTheInterstitialHasNoFill() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Gives the app an installer package name before the screen is built.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        Intent intent = teeFromHome();
        ActivityController<DisplayOffer> controller = Robolectric.buildActivity(DisplayOffer.class, intent).setup();
        DisplayOffer offer = controller.get();
        // Two seconds of looper time let the screen's startup work finish before the buy click.
        AppStart.run(2);
        click(offer, R.id.btn_buy);
        Intent view = shadowOf(offer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.amazon.com/dp/mc1003", view.getDataString());
        AppStart.run(1);
        // Pausing and resuming after the buy must not close the screen, and the banner placeholder
        // must be hidden by then.
        controller.pause().resume();
        assertFalse(offer.isFinishing());
        assertEquals(View.GONE, offer.findViewById(R.id.banner_shimmer).getVisibility());
    }

    @Test
    public void buyBuildsEachStoresUrl() throws Exception {
        Product p = tee();
        // The affiliate link field is private, so reflection sets it on the shared Store objects,
        // and the finally block puts empty strings back so other tests see no links.
        Field aff = Store.class.getDeclaredField("searchAffLink");
        aff.setAccessible(true);
        Store ali = AppHelper.findStoreByName("ALIEXPRESS", null), ebay = AppHelper.findStoreByName("EBAY", null);
        try {
            aff.set(ali, "https://s.aliexpress.example/deep?dl=");
            aff.set(ebay, "https://rover.ebay.example/rover?campid=77&toolid=1");
            // One store puts its link in front of the URL-encoded product URL, where ":" becomes
            // %3A and "/" becomes %2F. Another keeps the product URL and appends its link's query
            // part. A store with no link opens the plain URL, and a store with no rule opens the
            // product's affiliate URL.
            p.setProductUrl("https://www.aliexpress.com/item/mc1008.html");
            assertEquals("https://s.aliexpress.example/deep?dl=https%3A%2F%2Fwww.aliexpress.com%2Fitem%2Fmc1008.html",
                    buyUrl(p, "AliExpress"));
            p.setProductUrl("https://www.ebay.com/itm/mc1009");
            assertEquals("https://www.ebay.com/itm/mc1009?campid=77&toolid=1", buyUrl(p, "EBAY"));
            p.setProductUrl("https://www.walmart.com/ip/mc1010");
            assertEquals("https://www.walmart.com/ip/mc1010", buyUrl(p, "WALMART"));
            p.setProductAffUrl("https://aff.example/mc1010");
            assertEquals("https://aff.example/mc1010", buyUrl(p, "SomeStore"));
        } finally {
            aff.set(ali, "");
            aff.set(ebay, "");
        }
    }

    /**
     * Sets the store, opens a fresh screen and returns the address of the view intent that the buy
     * button starts.
     */
    private static String buyUrl(Product p, String store) throws Exception {
        p.setStore(store);
        DisplayOffer offer = open(p, false);
        click(offer, R.id.btn_buy);
        return shadowOf(offer).getNextStartedActivity().getDataString();
    }

    @Test
    public void favoriteSavesTheProductInRoom() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AppCache.getDatabase(app).productDao().deleteAll();
        DisplayOffer offer = open(tee(), false);
        AppStart.run(2);
        // After the looper ran, the click shows the confirmation toast and writes exactly one row.
        click(offer, R.id.favorite);
        assertEquals("Product saved to your favorites", ShadowToast.getTextOfLatestToast());
        List<Product> favorites = AppCache.getDatabase(app).productDao().getFavoriteProducts();
        assertEquals(1, favorites.size());
        assertEquals(TEE, favorites.get(0).getName());
        assertEquals("https://www.amazon.com/dp/mc1003", favorites.get(0).getProductUrl());
        // The saved row holds a single picture, not the ";;"-joined list.
        assertFalse(favorites.get(0).getPictureListUrl().contains(";;"));
        AppCache.getDatabase(app).productDao().deleteAll();
    }

    @Test
    public void shareSendsTheProductLink() throws Exception {
        DisplayOffer offer = open(tee(), false);
        click(offer, R.id.share);
        Intent chooser = shadowOf(offer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://www.amazon.com/dp/mc1003"));
    }

    @Test
    public void fromNotificationClearsItAndBackGoesHome() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posts a notification first, so the next assert can show the screen cancelling it when
        // opened from a notification.
        manager.notify(99, new Notification());
        DisplayOffer offer = open(tee(), true);
        assertEquals(0, shadowOf(manager).size());
        // Back from a screen opened by a notification starts the home page; after a normal open it
        // starts nothing and only finishes.
        offer.onBackPressed();
        assertEquals(HomePageActivity.class.getName(), shadowOf(offer).getNextStartedActivity().getComponent().getClassName());
        offer = open(tee(), false);
        offer.onBackPressed();
        assertNull(shadowOf(offer).getNextStartedActivity());
        assertTrue(offer.isFinishing());
    }

    @Test
    public void screenWithoutScrapersShowsTheBackendProduct() throws Exception {
        // Sends the same intent to the screen variant without store-page scraping. It shows the
        // backend product's two pictures and its name plus a period as the description.
        Intent intent = teeFromHome().setClass(RuntimeEnvironment.getApplication(), DisplayOfferWithoutJsoupDetails.class);
        Activity offer = Robolectric.buildActivity(DisplayOfferWithoutJsoupDetails.class, intent).setup().get();
        assertEquals(TEE, text(offer, R.id.tv_product));
        assertEquals(2, ((ViewPager) offer.findViewById(R.id.view_pager)).getAdapter().getCount());
        click(offer, R.id.tv_source_desc);
        assertEquals(TEE + ".", text(offer, R.id.tv_product_details));
        click(offer, R.id.btn_buy);
        assertEquals("https://www.amazon.com/dp/mc1003", shadowOf(offer).getNextStartedActivity().getDataString());
        // Without old price, discount or store.
        Product bare = tee();
        bare.setOldPrice(null);
        bare.setDiscount(null);
        bare.setStore(null);
        offer = Robolectric.buildActivity(DisplayOfferWithoutJsoupDetails.class, new Intent(intent).putExtra("product", bare)).setup().get();
        assertEquals(TEE, text(offer, R.id.tv_product));
        click(offer, R.id.btn_buy);
        assertEquals("https://www.amazon.com/dp/mc1003", shadowOf(offer).getNextStartedActivity().getDataString());
    }

    private static String text(Activity activity, int id) {
        // The id must belong to a TextView, since any other view type fails the cast.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View viewWithText(View view, String text) {
        // Searches depth-first in child order and returns the first TextView whose text equals the
        // string exactly, or null when none matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = viewWithText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
