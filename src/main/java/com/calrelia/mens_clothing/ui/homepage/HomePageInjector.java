/*
 * Each static setter writes one HomePageActivity field in place, replacing whatever it held, with
 * no check on the argument.
 */
package com.calrelia.mens_clothing.ui.homepage;

import android.content.SharedPreferences;

import settings.SettingsHolder;

/**
 * Writes HomePageActivity's preference, editor and settings fields directly.
 */
public final class HomePageInjector {
    public static void setEditor(HomePageActivity host, SharedPreferences.Editor editor) {
        host.prefsEditor = editor;
    }

    public static void setHolder(HomePageActivity host, SettingsHolder settings) {
        // The SettingsHolder is stored in the field named apiService, so code that reads
        // apiService gets this settings object.
        host.apiService = settings;
    }

    public static void setPreferences(HomePageActivity host, SharedPreferences sharedPreferences) {
        // Fills prefs only; prefsEditor is set just through setEditor.
        host.prefs = sharedPreferences;
    }
}
