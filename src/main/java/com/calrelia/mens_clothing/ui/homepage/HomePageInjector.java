package com.calrelia.mens_clothing.ui.homepage;

import android.content.SharedPreferences;

import settings.SettingsHolder;

/**
 * Writes HomePageActivity's preference, editor and settings fields directly. setDao stores a
 * SettingsHolder, not a DAO, in the dependency field.
 */
public final class HomePageInjector {
    public static void setEditor(HomePageActivity host, SharedPreferences.Editor editor) {
        host.prefsEditor = editor;
    }

    public static void setDao(HomePageActivity host, SettingsHolder settings) {
        host.dependency = settings;
    }

    public static void setPreferences(HomePageActivity host, SharedPreferences sharedPreferences) {
        host.prefs = sharedPreferences;
    }
}
