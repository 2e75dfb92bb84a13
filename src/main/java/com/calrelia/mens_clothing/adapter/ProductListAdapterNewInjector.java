/*
 * Static setters that assign an Editor, a SettingsHolder and a SharedPreferences into
 * ProductListAdapterNew's preferencesEditor, dataManager and sharedPreferences fields; each call
 * replaces the field's previous value.
 */
package com.calrelia.mens_clothing.adapter;

import android.content.SharedPreferences;

import settings.SettingsHolder;

public final class ProductListAdapterNewInjector {
  public static void injectEditor(ProductListAdapterNew targetInstance,
      SharedPreferences.Editor value) {
    targetInstance.preferencesEditor = value;
  }

  public static void injectDataManager(ProductListAdapterNew targetInstance, SettingsHolder value) {
    targetInstance.dataManager = value;
  }

  public static void injectPreferences(ProductListAdapterNew targetInstance,
      SharedPreferences value) {
    targetInstance.sharedPreferences = value;
  }
}
