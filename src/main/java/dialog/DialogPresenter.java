package dialog;

import android.content.SharedPreferences;

import javax.inject.Inject;

import settings.SettingsHolder;

/**
 * Holds what a dialog needs from the app component: the backend API and the preferences.
 */
public class DialogPresenter {
    /**
     * Its provider is unscoped, so each DialogPresenter gets its own SettingsHolder.
     */
    @Inject
    SettingsHolder repository;
    @Inject
    SharedPreferences preferences;
}
