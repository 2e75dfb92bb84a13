/*
 * Runs the home page's two backend calls on the io scheduler and delivers their results on the
 * main-thread scheduler. loadProducts stores a good init response in AppCache before it calls
 * onProductsLoaded, so the view can read the cache as soon as it is notified. Any other outcome,
 * whether a bad response or a stream error, ends in showLoadError. updateNotificationState sends
 * the token and state and only logs failures.
 */
package mvp;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.helper.AppCache;
import scheduler.MainThreadScheduler;
import settings.SettingsHolder;

import rx.schedulers.Schedulers;

/**
 * Loads the home page data from the backend into AppCache and tells the view when it is there.
 */
public class HomePagePresenterImpl implements HomePagePresenter {
    private final HomePageView view;
    private final SettingsHolder settingsHolder;

    public HomePagePresenterImpl(HomePageView view, Context context, SettingsHolder settingsHolder, SharedPreferences prefs) {
        this.view = view;
        this.settingsHolder = settingsHolder;
    }

    @Override
    public void loadProducts() {
        settingsHolder.getInitData()
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.getScheduler())
                .subscribe(response -> {
                    // A null response, a failed status and missing data each count as a load
                    // error; the cache is filled only when all three checks pass.
                    if (response != null && response.isSuccess() && response.getData() != null) {
                        AppCache.setProductData(response.getData());
                        view.onProductsLoaded();
                    } else {
                        view.showLoadError();
                    }
                }, error -> {
                    Log.e("HomePagePresenter", "init data: " + error.getMessage());
                    view.showLoadError();
                });
    }

    @Override
    public void updateNotificationState(String token, int state) {
        // The call is fire-and-forget: a successful reply is ignored and errors are only logged,
        // so the view never hears about this call.
        settingsHolder.sendNotificationState(token, state)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.getScheduler())
                .subscribe(response -> { }, error -> Log.e("HomePagePresenter", "notification state: " + error.getMessage()));
    }
}
