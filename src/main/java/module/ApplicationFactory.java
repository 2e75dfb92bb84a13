/*
 * Dagger factory that returns the module's single ConApplication on each get; instances come only
 * from create, because the constructor is private.
 */
package module;

import com.calrelia.mens_clothing.ConApplication;

import dagger.internal.Factory;

public final class ApplicationFactory implements Factory<ConApplication> {
  private final AppModule module;

  private ApplicationFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ConApplication get() {
    return module.provideApplication();
  }

  public static ApplicationFactory create(AppModule module) {
    return new ApplicationFactory(module);
  }
}
