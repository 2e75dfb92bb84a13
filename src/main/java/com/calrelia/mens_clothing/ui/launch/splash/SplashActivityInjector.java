/*
 * Each setter assigns one package-visible field of SplashActivity, so this class must stay in that
 * package; a second call overwrites the first value.
 */
package com.calrelia.mens_clothing.ui.launch.splash;

import android.content.SharedPreferences;

/**
 * Static setters that write SplashActivity's injected fields directly.
 */
public final class SplashActivityInjector {
  public static void injectPreferences(SplashActivity instance, SharedPreferences value) {
    instance.preferences = value;
  }

  public static void injectEditor(SplashActivity instance, SharedPreferences.Editor value) {
    instance.editor = value;
  }
}
