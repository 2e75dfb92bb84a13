/*
 * Supplies Gson by passing every get() straight to the module's provideGson; it holds no provider
 * because that method takes no inputs.
 */
package module;

import com.google.gson.Gson;

import dagger.internal.Factory;

public final class GsonFactory implements Factory<Gson> {
  private final AppModule module;

  private GsonFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return module.provideGson();
  }

  public static GsonFactory create(AppModule module) {
    return new GsonFactory(module);
  }
}
