/*
 * Supplies the app's SharedPreferences for injection: get() fetches the application from its
 * provider and lets the module's provideSharedPreferences open the store from it. The application
 * is requested only when get() runs, once per call, never when create() builds the factory.
 */
package module;

import android.content.SharedPreferences;

import com.calrelia.mens_clothing.ConApplication;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedPreferencesFactory implements Factory<SharedPreferences> {
  private final AppModule module;

  private final Provider<ConApplication> applicationProvider;

  private SharedPreferencesFactory(AppModule module, Provider<ConApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    return module.provideSharedPreferences(applicationProvider.get());
  }

  public static SharedPreferencesFactory create(AppModule module, Provider<ConApplication> applicationProvider) {
    return new SharedPreferencesFactory(module, applicationProvider);
  }
}
