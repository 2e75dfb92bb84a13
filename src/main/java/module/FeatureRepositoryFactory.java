/*
 * Turns a Retrofit instance into the backend API interface through the module, throwing if the
 * module returns null.
 */
package module;

import retrofit2.Retrofit;
import settings.SettingsHolder;

import dagger.internal.Preconditions;

public final class FeatureRepositoryFactory {
  public static SettingsHolder provide(AppModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideRepository(retrofit));
  }
}
