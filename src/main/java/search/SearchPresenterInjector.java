/*
 * Fills SearchPresenter's fields after construction by plain assignment. The target fields must
 * therefore be reachable from this package, and they stay null until these setters run.
 */
package search;

import android.content.SharedPreferences;

import settings.SettingsHolder;

/**
 * Static setters that write SearchPresenter's injected fields directly.
 */
public final class SearchPresenterInjector {
  public static void injectRepository(SearchPresenter instance, SettingsHolder value) {
    instance.apiService = value;
  }

  public static void injectPreferences(SearchPresenter instance, SharedPreferences value) {
    instance.preferences = value;
  }
}
