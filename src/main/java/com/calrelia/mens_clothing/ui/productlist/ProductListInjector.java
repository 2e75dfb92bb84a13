/*
 * Each setter assigns one package-visible injected field of ProductListActivity, so this class
 * must stay in that package.
 */
package com.calrelia.mens_clothing.ui.productlist;

import android.content.SharedPreferences;

/**
 * Static setters that write ProductListActivity's injected fields directly.
 */
public final class ProductListInjector {
  public static void injectEditor(ProductListActivity instance, SharedPreferences.Editor value) {
    instance.editor = value;
  }

  public static void injectPreferences(ProductListActivity instance, SharedPreferences value) {
    instance.preferences = value;
  }
}
