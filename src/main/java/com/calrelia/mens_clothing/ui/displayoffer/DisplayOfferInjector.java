/*
 * Static helpers assign a SharedPreferences editor, a SettingsHolder, Resources and
 * SharedPreferences straight into the matching fields of a DisplayOffer. They do nothing beyond
 * the assignment, and they need those fields to be visible within this package.
 */
package com.calrelia.mens_clothing.ui.displayoffer;

import android.content.SharedPreferences;
import android.content.res.Resources;

import settings.SettingsHolder;

/**
 * Field injection helpers for {@link DisplayOffer}.
 */
public final class DisplayOfferInjector {
  public static void setEditor(DisplayOffer target, SharedPreferences.Editor preferencesEditor) {
    target.preferencesEditor = preferencesEditor;
  }

  public static void setHolder(DisplayOffer target, SettingsHolder appRepository) {
    target.appRepository = appRepository;
  }

  public static void setResources(DisplayOffer target, Resources resources) {
    target.resources = resources;
  }

  public static void setPreferences(DisplayOffer target, SharedPreferences preferences) {
    target.preferences = preferences;
  }
}
