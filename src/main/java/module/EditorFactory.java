/*
 * Supplies a SharedPreferences editor for injection: each get() asks the preferences provider for
 * the current SharedPreferences and hands it to the module's provideEditor. Nothing is resolved
 * when create() builds the factory, only when get() runs.
 */
package module;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditorFactory implements Factory<SharedPreferences.Editor> {
  private final AppModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  private EditorFactory(AppModule module, Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SharedPreferences.Editor get() {
    return module.provideEditor(preferencesProvider.get());
  }

  public static EditorFactory create(AppModule module, Provider<SharedPreferences> preferencesProvider) {
    return new EditorFactory(module, preferencesProvider);
  }
}
