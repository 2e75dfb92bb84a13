/*
 * Builds the Retrofit instance from Gson and the OkHttp client through the module; a null result
 * from the module throws instead of propagating.
 */
package module;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import dagger.internal.Preconditions;

public final class FeatureServiceFactory {
  public static Retrofit provide(AppModule instance, Gson gson, OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(gson, client));
  }
}
