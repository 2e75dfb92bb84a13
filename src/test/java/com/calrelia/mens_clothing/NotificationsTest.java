/*
 * Drives MyFireBaseMessagingService under Robolectric with intents shaped like Firebase data
 * messages and new-token events. It then checks the notifications the service posts, the intents
 * their taps carry, the keys it leaves in shared preferences and what the local backend server
 * recorded. Before each test, reflection nulls the static caches of AppCache and AppDatabase.
 * Every case goes through deliver, which starts the service, polls until it stops itself and then
 * calls AppStart.run(0); message builds an intent from key/value pairs and hands it to deliver.
 */
package com.calrelia.mens_clothing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.calrelia.mens_clothing.data.config.AppDatabase;
import com.calrelia.mens_clothing.data.dao.ProductDao;
import com.calrelia.mens_clothing.data.model.InitData;
import com.calrelia.mens_clothing.data.model.Product;
import com.calrelia.mens_clothing.ui.displayoffer.DisplayOffer;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.gson.Gson;

import app.helper.AppCache;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/** Notifications: FCM data messages delivered to MyFireBaseMessagingService, the tap that opens DisplayOffer, token registration. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    /**
     * Product JSON sent as the "product" extra of offer messages. picture_list_url holds two
     * picture URLs, each ending in ";;", on the backend's /img route at port 8089, so the download
     * can succeed. offerImageRules rewrites this string to break those URLs or remove them.
     */
    private static final String OFFER = "{\"id\":30,\"name\":\"Linen Shirt\",\"price\":\"$20\",\"old_price\":\"\",\"discount\":\"\",\"store\":\"Amz_new\","
            + "\"picture_list_url\":\"http://127.0.0.1:8089/img/linen.png;;http://127.0.0.1:8089/img/linen_2.png;;\","
            + "\"product_url\":\"https://www.amazon.com/dp/mc1001\"}";

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The preference file the tests read and write keys in, such as init_data, badge_count,
     * fcm_token and nbr_open_notification.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("com.calrelia.mens_clothing", Context.MODE_PRIVATE);
    /**
     * Robolectric's record of every notification posted in this process, looked up by notification
     * id (99 for offers, 0 for product notifications in these tests).
     */
    private final ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    /**
     * Runs once per test class; StubServers.start skips any server whose port already answers, so
     * later classes reuse the running processes.
     */
    @BeforeClass
    public static void startStubs() {
        StubServers.start();
    }

    /** Each test is a fresh process: no database opened, no init data loaded. */
    @Before
    public void newProcess() throws Exception {
        // The field names are strings, so renaming any of these static fields makes
        // getDeclaredField throw NoSuchFieldException and fails every test in this class.
        for (String name : new String[]{"database", "productData", "appPrefs"}) set(AppCache.class, name);
        set(AppDatabase.class, "instance");
    }

    /**
     * Writes null into a static field; the null target passed to Field.set is only accepted for
     * static fields.
     */
    private static void set(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Delivers an intent to the service as the system does and waits until its worker has handled it. */
    private void deliver(Intent intent) throws Exception {
        // Flags 0 and startId 1 are passed to onStartCommand, as the system would for a first
        // start.
        MyFireBaseMessagingService service = Robolectric.buildService(MyFireBaseMessagingService.class, intent).create().startCommand(0, 1).get();
        // Polls at most 200 times 50 ms, about 10 seconds; if the service has not stopped itself
        // by then, the method goes on and the assertions that follow decide.
        for (int i = 0; i < 200 && !shadowOf(service).isStoppedBySelf(); i++) Thread.sleep(50);
        AppStart.run(0);
    }

    private void message(String... keyValues) throws Exception {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        // Arguments are read as key/value pairs, e.g. ("product", OFFER, "display_notification",
        // "yes") puts two extras; an odd count throws ArrayIndexOutOfBoundsException on the last
        // key.
        for (int i = 0; i < keyValues.length; i += 2) intent.putExtra(keyValues[i], keyValues[i + 1]);
        deliver(intent);
    }

    private static String initJson() throws Exception {
        // The path is relative to the working directory and names the same file BackendServer
        // serves at /init by default, so saved and downloaded init data agree.
        return new String(Files.readAllBytes(Paths.get("stubs/backend/init.json")), StandardCharsets.UTF_8);
    }

    /** The init data an earlier run of the app saved. */
    private void savedInitData() throws Exception {
        // apply() updates the in-memory preferences at once, so the service sees init_data in this
        // process even before the disk write finishes.
        prefs.edit().putString("init_data", initJson()).apply();
    }

    @Test
    public void offerMessagePostsOfferNotification() throws Exception {
        // display_notification "yes" is the case expected to post the offer under id 99 with
        // title_en as its title.
        message("product", OFFER, "display_notification", "yes", "title_en", "Summer sale", "title_ar", "تخفيضات");
        Notification n = notifications.getNotification(99);
        assertEquals("channel-01", n.getChannelId());
        assertEquals("Summer sale", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Amz_new", n.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
        assertNotNull(n.extras.getParcelable(Notification.EXTRA_PICTURE));
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(DisplayOffer.class.getName(), tap.getComponent().getClassName());
        assertEquals("Linen Shirt", ((Product) tap.getSerializableExtra("product")).getName());
        // The tap intent carries the fixed message_title "old_backEnd_message", whatever title the
        // message held.
        assertEquals("old_backEnd_message", tap.getStringExtra("message_title"));
    }

    @Test
    public void messageWithoutProductNotifiesProductFromLocalDatabase() throws Exception {
        // A screen opened the database and stored the loaded products, as the home page does.
        ProductDao dao = AppCache.getDatabase(app).productDao();
        // Seeds the product table with the init file's trend products, so the notified product can
        // only come from the database.
        dao.insertAllProducts(new Gson().fromJson(initJson(), InitData.class).getTrendsProductList());

        // title_en is given but the test expects it to be ignored: with no product extra, the
        // title must come from the fixed list below.
        message("title_en", "ignored");
        Notification n = notifications.getNotification(0);
        String title = n.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
        // One of four fixed phrases followed by one or more of the escaped character; the title
        // itself is the failure message.
        assertTrue(title, title.matches("(Deal of the day|Don't miss this offer|Price drop alert|A hot deal for you)\uD83D\uDD25+"));
        // The service saves the product it chose under notification_product; the text and the tap
        // intent are then checked against that product.
        Product shown = new Gson().fromJson(prefs.getString("notification_product", ""), Product.class);
        assertTrue(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith(shown.getName()));
        assertEquals(1, prefs.getInt("badge_count", 0));
        assertEquals(shown.getName(), ((Product) shadowOf(n.contentIntent).getSavedIntent().getSerializableExtra("product")).getName());
        // Random mode: the shown product leaves the table.
        assertEquals(3, dao.getCountProducts());
        for (Product p : dao.getAll()) assertTrue(p.getId() != shown.getId());
    }

    @Test
    public void tappingNotificationOpensProductDetails() throws Exception {
        savedInitData();
        // The first message posts the offer under id 99 with a tap that opens DisplayOffer.
        message("product", OFFER, "display_notification", "yes", "title_en", "Summer sale");
        // A product notification arriving while the offer is shown leaves the offer's tap as it was.
        message("product", OFFER, "display_notification", "no");
        Intent tap = shadowOf(notifications.getNotification(99).contentIntent).getSavedIntent();
        // Opens the screen with exactly the intent the notification's tap would send.
        DisplayOffer offer = Robolectric.buildActivity(DisplayOffer.class, tap).setup().get();
        ViewFlipper flipper = offer.findViewById(R.id.flipper_global);
        // Waits until the flipper shows child 0, the screen's content, before the text is read.
        AppStart.until(() -> flipper.getDisplayedChild() == 0);
        assertEquals(0, flipper.getDisplayedChild());
        assertEquals("Linen Shirt", ((TextView) offer.findViewById(R.id.tv_product)).getText().toString());
        // Opening the offer is expected to cancel notification 99 and set badge_count to 0; the
        // default of -1 tells a missing key apart from a stored 0.
        assertNull(notifications.getNotification(99));
        assertEquals(0, prefs.getInt("badge_count", -1));
    }

    @Test
    public void newTokenIsKeptAndRegisteredWithBackend() throws Exception {
        // nanoTime makes the token unique, because the backend process keeps every registration
        // for as long as it runs, across test classes and runs.
        String token = "tok-" + System.nanoTime();
        prefs.edit().putString("fcm_token", "old-" + token).apply();
        deliver(new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", token));
        assertEquals(token, prefs.getString("fcm_token", ""));
        assertEquals("old-" + token, prefs.getString("old_fcm_token", ""));
        // The substring needs gcm_regid directly followed by old_gcm_regid, so the service must
        // send both fields in that order, next to each other.
        assertTrue(StubServers.recorded("\"gcm_regid\":\"" + token + "\",\"old_gcm_regid\":\"old-" + token + "\""));
    }

    @Test
    public void everyMessageCountsAndFromTheFiftiethTheCountIsReported() throws Exception {
        String token = "count-" + System.nanoTime();
        // Starting the count at 48 makes the next message the 49th and the one after it the 50th.
        prefs.edit().putString("fcm_token", token).putInt("nbr_open_notification", 48).apply();
        message("product", OFFER, "display_notification", "yes");
        assertEquals(49, prefs.getInt("nbr_open_notification", 0));
        AppStart.run(1); // no state to wait for: a wrong report gets the time to land
        // backendState lists notification states keyed by token, so an absent token means no
        // report for the 49th message.
        assertFalse(StubServers.backendState().contains(token));
        message("product", OFFER, "display_notification", "yes");
        assertEquals(50, prefs.getInt("nbr_open_notification", 0));
        // "token":0 is how the /state JSON writes a recorded state of 0 for this token.
        assertTrue(StubServers.recorded("\"" + token + "\":0"));
    }

    @Test
    public void productSourceWithoutOfferOrDatabase() throws Exception {
        // No local database, no init data: nothing to show.
        message("product", OFFER, "display_notification", "no");
        // Neither an offer nor a local product is available, so nothing may be posted under any
        // id.
        assertEquals(0, notifications.size());
        // The last loaded init data (a new process reads it from prefs): its first related product, not the offer.
        savedInitData();
        message("product", OFFER, "display_notification", "no");
        assertNull(notifications.getNotification(99));
        assertNotNull(notifications.getNotification(0));
        assertEquals("Performance Polo Shirt", new Gson().fromJson(prefs.getString("notification_product", ""), Product.class).getName());
        // Without a display_notification key, as with "no".
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        message("product", OFFER);
        assertNotNull(notifications.getNotification(0));
    }

    @Test
    public void offerImageRules() throws Exception {
        // A picture that cannot be downloaded: the offer is shown without it.
        message("product", OFFER.replace("8089/img/linen", "9/linen"), "display_notification", "yes", "title_en", "Sale");
        Notification n = notifications.getNotification(99);
        assertNull(n.extras.getParcelable(Notification.EXTRA_LARGE_ICON));
        assertNull(n.extras.getParcelable(Notification.EXTRA_PICTURE));
        // No picture at all: the big text names the product, its price and "only".
        message("product", OFFER.replaceAll("http[^\"]*;;", ""), "display_notification", "yes", "title_en", "Sale");
        // Expected big text: name, price, "only" and the escaped character, separated by single
        // spaces.
        assertEquals("Linen Shirt $20 only \uD83D\uDD25", notifications.getNotification(99).extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
    }
}
