/*
 * Handles push messages and token changes for the app. Each incoming message first injects the
 * preference and API fields from the application's component. It then bumps a counter of received
 * messages, and from the 50th message on it reports a notification state to the server. A message
 * carrying a product JSON with display_notification "yes" becomes an offer notification (id 99).
 * Any other message shows a product drawn from the local database or from AppHelper. A new token
 * is stored next to the previous one and registered with the server.
 */
package com.calrelia.mens_clothing;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.calrelia.mens_clothing.data.dao.ProductDao;
import com.calrelia.mens_clothing.data.model.Product;
import com.calrelia.mens_clothing.data.model.datamodel.User;
import com.calrelia.mens_clothing.ui.displayoffer.DisplayOffer;
import com.calrelia.mens_clothing.webservice.response.ResponseObject;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import settings.SettingsHolder;
import rx.Subscriber;
import scheduler.MainThreadScheduler;
import rx.schedulers.Schedulers;
import com.calrelia.mens_clothing.data.config.AppDatabase;
import app.helper.AppCache;
import app.helper.AppHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Random;

import javax.inject.Inject;

public class MyFireBaseMessagingService extends FirebaseMessagingService {



    /**
     * All three fields stay null until injectMyFireBaseMessagingService runs, so each callback
     * performs that injection before it touches them.
     */
    @Inject
    SharedPreferences preferences;
    @Inject
    SharedPreferences.Editor preferencesEditor;

   @Inject
    SettingsHolder apiService;


    // Downloads an image; returns null when it cannot be read
    private Bitmap downloadBitmap(String url) {
        Bitmap bm = null;
        // Try-with-resources closes the stream on both paths. decodeStream itself returns null for
        // data it cannot decode.
        try (InputStream stream = new URL(url).openStream()) {
            bm = BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bm;
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.i("myDebug", "onMessageReceived");

        ((ConApplication) getApplication()).getAppComponent().injectMyFireBaseMessagingService(this);

        // The counter lives in the injected preferences and is not reset here. Once it reaches 50,
        // every later message sends the state again.
        preferencesEditor.putInt("nbr_open_notification", preferences.getInt("nbr_open_notification", 0) + 1);
        preferencesEditor.apply();

        if (preferences.getInt("nbr_open_notification", 0) >= 50) {

            // The call subscribes on the IO scheduler and observes on the main thread. All three
            // callbacks are empty, so its result and any error are dropped.
            apiService.sendNotificationState(preferences.getString("fcm_token", ""), 0).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.getScheduler()).subscribe(new Subscriber<ResponseObject<Object>>() {

                @Override
                public void onCompleted() {

                }

                @Override
                public void onNext(ResponseObject<Object> object) {

                }

                @Override
                public void onError(Throwable e) {

                }
            });

        }

        // Every field is read from the message's data map, and any field can be null when absent.
        String productJson = remoteMessage.getData().get("product");
        String titleEn = remoteMessage.getData().get("title_en");
        String titleAr = remoteMessage.getData().get("title_ar");
        String displayNotification = remoteMessage.getData().get("display_notification");
        Product product = null;
        // The JSON is parsed with Gson into a Product. A message without a "product" entry leaves
        // product null and takes the fallback branch below.
        if (productJson != null)
            product = new Gson().fromJson(productJson, new TypeToken<Product>() {
            }.getType());


        // The offer notification needs a parsed product and display_notification equal to "yes" in
        // any case; a missing display_notification counts as no. Otherwise a product is taken from
        // local data.
        if (product != null && "yes".equalsIgnoreCase(displayNotification)) {
            showOfferNotification(MyFireBaseMessagingService.this, product, titleEn, titleAr);
        }else {

            ProductDao productDao = AppDatabase.getInstance(getApplicationContext()).productDao();
            Product product_bd=null;

            // When the database is ready, a product comes from the DAO. Otherwise it is the first
            // entry of AppHelper.loadRelated2Products, but only when that list is non-null.
            if (AppCache.isDatabaseReady()) {

                product_bd=productDao.getRandomProduct();

            } else {

             List<Product> products = AppHelper.loadRelated2Products(this);

                if (products != null)
                    product_bd=products.get(0);
            }

            if(product_bd !=null) {

                // The deletion happens only on the database path, since the fallback product did
                // not come from the table.
                if (AppCache.isDatabaseReady())
                    productDao.delete(product_bd);

                showProductNotification(MyFireBaseMessagingService.this, product_bd);

        }
        }


    }

    /**
     * Runs in the same order as onMessageReceived: inject first, then use the preferences.
     */
    @Override
    public void onNewToken(String token) {

        ((ConApplication) getApplication()).getAppComponent().injectMyFireBaseMessagingService(this);

        // The current token is copied to old_fcm_token before it is overwritten, so the User below
        // carries both the new token and the previous one.
        preferencesEditor.putString("old_fcm_token", preferences.getString("fcm_token", ""));
        preferencesEditor.putString("fcm_token", token);
        preferencesEditor.apply();

        Log.i("myDebug", "new idGCM: "+ token);

        // R.string.lang supplies the language, and the version code is sent as a string.
        User user = new User(preferences.getString("fcm_token", ""),preferences.getString("old_fcm_token", ""), getResources().getString(R.string.lang), String.valueOf(AppHelper.getVersionCode(this)), AppHelper.getCountryCode(this));

        apiService.registerUser(user).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.getScheduler()).subscribe(new Subscriber<ResponseObject>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(ResponseObject response) {
                Log.i("myDebug", "response" + response.isSuccess());
            }

            @Override
            public void onError(Throwable e) {
                Log.i("myDebug", "onError MyFirebaseMessagingService");
            }
        });
    }



    /**
     * Builds and posts the offer notification with id 99, so a newer offer replaces the earlier
     * one.
     */
    public void showOfferNotification(Context context,Product product,String titleEn,String titleAr) {
        String CHANNEL_ID = "channel-01";
        String CHANNEL_NAME = "Channel Name";



        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O onward. Creating a channel whose ID already exists
        // does not create a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);

            notificationManager.createNotificationChannel(notificationChannel);
        }


        Intent intent = new Intent(context, DisplayOffer.class);
        intent.putExtra("product", product);
        intent.putExtra("from_notification", true);
        intent.putExtra("message_title", "old_backEnd_message");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        int pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT;

        // On Android S and later, a PendingIntent must state its mutability, so FLAG_MUTABLE is
        // added to FLAG_UPDATE_CURRENT.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
        }

        // Request code 99, the offer's notification id, keeps this pending intent apart from the
        // product notification's (request code 0). With FLAG_UPDATE_CURRENT, a new offer's extras
        // replace those of the earlier offer only.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 99, intent, pendingIntentFlags);


        // The title and product name come from the Arabic fields when R.string.lang is "ar", and
        // from the English fields otherwise.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setContentTitle(context.getString(R.string.lang).equals("ar") ? titleAr : titleEn)
                .setSubText(product.getStore())
                .setStyle(new NotificationCompat.BigTextStyle().bigText((context.getString(R.string.lang).equals("ar") ? product.getNameAr() : product.getName()) + " " + product.getPrice() + " " + context.getString(R.string.price_only) + " " + "\uD83D\uDD25"))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);


        String imageUrl = null;
        try {
            // The picture list is split on ";;": "a.jpg;;b.jpg" gives "a.jpg". If there is no
            // ";;", indexOf returns -1 and substring throws. The exception is logged, imageUrl
            // stays null, and the product URL is used below.
            imageUrl = product.getPictureListUrl().substring(0, product.getPictureListUrl().indexOf(";;"));
        } catch (Exception ex) {
            Log.e("myDebug", ex.getMessage());
        }

        // For the store value "EBAY" (case ignored), the chosen URL also passes through
        // AppHelper.setImageSize with 500.
        if (product.getStore().equalsIgnoreCase("EBAY")) {

            imageUrl = (imageUrl == null ? product.getProductUrl() : imageUrl);

            imageUrl = AppHelper.setImageSize(imageUrl, 500);

        } else
            imageUrl = (imageUrl == null ? product.getProductUrl() : imageUrl);

        Bitmap myLogo = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);

        // With a non-empty picture list, the downloaded image becomes the large icon and the
        // expanded picture. bigLargeIcon swaps in the launcher icon while the notification is
        // expanded. This style replaces the BigTextStyle set above.
        if (!product.getPictureListUrl().isEmpty()) {
            notificationBuilder.setLargeIcon(downloadBitmap(imageUrl));
            notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(downloadBitmap(imageUrl)).bigLargeIcon(myLogo));
        }

        notificationManager.notify(99, notificationBuilder.build());
    }

    /**
     * Posts a notification for a product picked from local data, using id 0 and request code 0, so
     * it does not collide with the offer notification (99).
     */
    public void showProductNotification(Context context,final Product product) {
        String titleArray[] = {"message_title_1", "message_title_2", "message_title_3", "message_title_4"};
        // One of four string-resource names is chosen at random. It is later resolved by name
        // through getIdentifier, and the same name is passed to DisplayOffer as message_title.
        final String titleMessage = titleArray[new Random().nextInt(titleArray.length)];

        AppHelper.updateBadgeCount(context, 1);

        // The product is also saved as JSON under notification_product in the package-named
        // preferences file.
        SharedPreferences preferences = context.getSharedPreferences("com.calrelia.mens_clothing", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();

        Gson gson = new Gson();
        String json = gson.toJson(product);
        prefsEditor.putString("notification_product", json);
        prefsEditor.apply();

        String CHANNEL_ID = "channel_compare_phone_01";
        int importance = NotificationManager.IMPORTANCE_HIGH;
        String CHANNEL_NAME = "Channel_compare_phone_name";

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        Intent intent = new Intent(context, DisplayOffer.class);
        intent.putExtra("product", product);
        intent.putExtra("from_notification", true);
        intent.putExtra("message_title", titleMessage);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        int pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT;

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
        }

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, pendingIntentFlags);


        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setAutoCancel(true)
                .setContentTitle(context.getString(context.getResources().getIdentifier(titleMessage, "string", context.getPackageName()))+"\uD83D\uDD25\uD83D\uDD25\uD83D\uDD25")
                .setContentText(product.getName().substring(0,(product.getName().length()>70?70:product.getName().length()))+"...\uD83D\uDC4C\n\n"+context.getString(R.string.action_message))
                .setSubText(product.getStore().replace("Amz_new", "amazon").toUpperCase())
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setContentIntent(pendingIntent);


        String imageUrl = null;
        try {
            imageUrl = product.getPictureListUrl().substring(0, product.getPictureListUrl().indexOf(";;"));
        } catch (Exception ex) {
            Log.e("myDebug", ex.getMessage());
        }

        if (product.getStore().equalsIgnoreCase("EBAY")) {

            imageUrl = (imageUrl == null ? product.getProductUrl() : imageUrl);

            imageUrl = AppHelper.setImageSize(imageUrl, 500);

        } else
            imageUrl = (imageUrl == null ? product.getProductUrl() : imageUrl);


        Bitmap myLogo = BitmapFactory.decodeResource(MyFireBaseMessagingService.this.getResources(), R.mipmap.ic_launcher);

        if (!product.getPictureListUrl().isEmpty()) {
            notificationBuilder.setLargeIcon(downloadBitmap(imageUrl));
            notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(downloadBitmap(imageUrl)).bigLargeIcon(myLogo));
        }

        // Id 0 replaces any earlier product notification still shown.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
