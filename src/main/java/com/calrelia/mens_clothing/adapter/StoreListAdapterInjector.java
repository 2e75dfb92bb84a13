package com.calrelia.mens_clothing.adapter;

import android.content.SharedPreferences;

/**
 * Static setters that write StoreListAdapter's package-visible prefs and editor fields directly.
 */
public final class StoreListAdapterInjector {
  /**
   * These setters write the fields directly, so prefs and editor must not become private.
   */
  public static void injectEditor(StoreListAdapter targetInstance, SharedPreferences.Editor value) {
    targetInstance.editor = value;
  }

  public static void injectPreferences(StoreListAdapter targetInstance, SharedPreferences value) {
    targetInstance.prefs = value;
  }
}
