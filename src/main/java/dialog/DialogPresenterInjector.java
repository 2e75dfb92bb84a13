/*
 * Each setter assigns one package-visible field of DialogPresenter, so this class must stay in the
 * dialog package; a second call overwrites the first value.
 */
package dialog;

import android.content.SharedPreferences;

import settings.SettingsHolder;

/**
 * Static setters that write DialogPresenter's injected fields directly.
 */
public final class DialogPresenterInjector {
  public static void injectRepository(DialogPresenter instance, SettingsHolder value) {
    instance.repository = value;
  }

  public static void injectPreferences(DialogPresenter instance, SharedPreferences value) {
    instance.preferences = value;
  }
}
