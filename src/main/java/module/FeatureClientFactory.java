/*
 * Builds the OkHttp client through the module from a cache and the application, and throws instead
 * of returning null if the module yields none.
 */
package module;

import com.calrelia.mens_clothing.ConApplication;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import dagger.internal.Preconditions;

public final class FeatureClientFactory {
  public static OkHttpClient provide(AppModule instance, Cache cache, ConApplication app) {
    return Preconditions.checkNotNullFromProvides(instance.provideClient(cache, app));
  }
}
