/*
 * Supplies the HTTP Cache for injection: get() resolves the application from its provider only
 * when called and passes it to the module's provideCache. The factory keeps no result, so each
 * call returns whatever provideCache builds.
 */
package module;

import com.calrelia.mens_clothing.ConApplication;

import okhttp3.Cache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeatureFactory implements Factory<Cache> {
  private final AppModule module;

  private final Provider<ConApplication> applicationProvider;

  private FeatureFactory(AppModule module, Provider<ConApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Cache get() {
    return module.provideCache(applicationProvider.get());
  }

  public static FeatureFactory create(AppModule module, Provider<ConApplication> applicationProvider) {
    return new FeatureFactory(module, applicationProvider);
  }
}
