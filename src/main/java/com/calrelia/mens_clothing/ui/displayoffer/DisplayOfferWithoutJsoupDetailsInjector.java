/*
 * Static helpers assign collaborators directly into the fields of a
 * DisplayOfferWithoutJsoupDetails, so those fields must stay visible within this package.
 */
package com.calrelia.mens_clothing.ui.displayoffer;

import android.content.SharedPreferences;
import android.content.res.Resources;

import settings.SettingsHolder;

/**
 * Field injection helpers for {@link DisplayOfferWithoutJsoupDetails}.
 */
public final class DisplayOfferWithoutJsoupDetailsInjector {
  /**
   * Unlike the DisplayOffer helpers, this one and setPreferences write to fields named
   * sharedPreferencesEditor and sharedPreferences, so any rename of those fields must be mirrored
   * here.
   */
  public static void setEditor(DisplayOfferWithoutJsoupDetails target,
      SharedPreferences.Editor preferencesEditor) {
    target.sharedPreferencesEditor = preferencesEditor;
  }

  public static void setHolder(DisplayOfferWithoutJsoupDetails target,
      SettingsHolder appRepository) {
    target.appRepository = appRepository;
  }

  public static void setResources(DisplayOfferWithoutJsoupDetails target, Resources resources) {
    target.resources = resources;
  }

  public static void setPreferences(DisplayOfferWithoutJsoupDetails target,
      SharedPreferences preferences) {
    target.sharedPreferences = preferences;
  }
}
