package com.calrelia.mens_clothing.ui.subcategory;

import android.content.SharedPreferences;

/**
 * Static setters that write SubCategoryListActivity's injected fields directly.
 */
public final class SubCategoryListInjector {
  /**
   * Writes the field directly, so preferences must stay non-private.
   */
  public static void injectPreferences(SubCategoryListActivity instance, SharedPreferences value) {
    instance.preferences = value;
  }
}
