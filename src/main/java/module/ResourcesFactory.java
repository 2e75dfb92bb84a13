/*
 * Supplies Android Resources for injection: get() pulls the application from its provider at call
 * time and lets the module's provideResources derive the Resources from it. Nothing is resolved
 * when create() builds the factory, and each get() call repeats the lookup.
 */
package module;

import android.content.res.Resources;

import com.calrelia.mens_clothing.ConApplication;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResourcesFactory implements Factory<Resources> {
  private final AppModule module;

  private final Provider<ConApplication> applicationProvider;

  private ResourcesFactory(AppModule module, Provider<ConApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Resources get() {
    return module.provideResources(applicationProvider.get());
  }

  public static ResourcesFactory create(AppModule module, Provider<ConApplication> applicationProvider) {
    return new ResourcesFactory(module, applicationProvider);
  }
}
