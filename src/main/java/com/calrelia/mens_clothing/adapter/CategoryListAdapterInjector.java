/*
 * Static setters that assign a SharedPreferences instance and its Editor directly into a
 * CategoryListAdapter's non-private fields, without going through a constructor.
 */
package com.calrelia.mens_clothing.adapter;

import android.content.SharedPreferences;

public final class CategoryListAdapterInjector {
  public static void injectEditor(CategoryListAdapter targetInstance, SharedPreferences.Editor value) {
    targetInstance.editor = value;
  }

  public static void injectPreferences(CategoryListAdapter targetInstance, SharedPreferences value) {
    targetInstance.prefs = value;
  }
}
