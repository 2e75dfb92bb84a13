/*
 * Static setters that write a SettingsHolder into the adapter's apiService field and a
 * SharedPreferences instance into its prefs field; each call overwrites whatever the field held
 * before.
 */
package com.calrelia.mens_clothing.adapter;

import android.content.SharedPreferences;

import settings.SettingsHolder;

/**
 * Fills FavoriteProductListAdapter.
 */
public final class FavoriteProductListAdapterInjector {
  public static void injectApiService(FavoriteProductListAdapter targetInstance, SettingsHolder value) {
    targetInstance.apiService = value;
  }

  public static void injectPreferences(FavoriteProductListAdapter targetInstance,
      SharedPreferences value) {
    targetInstance.prefs = value;
  }
}
