package com.calrelia.mens_clothing.adapter;

import android.content.SharedPreferences;

import settings.SettingsHolder;

/**
 * Fills FavoriteProductListAdapter. Note that the SettingsHolder is stored in its field named
 * appComponent.
 */
public final class FavoriteProductListAdapterInjector {
  public static void injectDataManager(FavoriteProductListAdapter targetInstance, SettingsHolder value) {
    targetInstance.appComponent = value;
  }

  public static void injectPreferences(FavoriteProductListAdapter targetInstance,
      SharedPreferences value) {
    targetInstance.prefs = value;
  }
}
