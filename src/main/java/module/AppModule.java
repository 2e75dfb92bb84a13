/*
 * A Dagger module that provides, from the ConApplication passed in, the app's preferences file and
 * a single editor on it, the resources, one Gson, a 10 MB HTTP cache and the Retrofit chain down
 * to the SettingsHolder API. Singleton bindings are shared across the component. The OkHttp
 * client, Retrofit and SettingsHolder have no scope, so each injection builds new ones over the
 * same cache and Gson.
 */
package module;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.calrelia.mens_clothing.ConApplication;
import com.calrelia.mens_clothing.R;
import com.google.gson.Gson;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import settings.SettingsHolder;

/**
 * Application-wide bindings: preferences, resources and the backend client stack.
 */
@Module
public class AppModule {
    private final ConApplication application;

    public AppModule(ConApplication application) {
        this.application = application;
    }

    @Provides
    @Singleton
    ConApplication provideApplication() {
        return application;
    }

    @Provides
    @Singleton
    SharedPreferences provideSharedPreferences(ConApplication app) {
        // Same file name that CurrencyDialog opens directly, so both read and write the same
        // currency keys.
        return app.getSharedPreferences("com.calrelia.mens_clothing", Context.MODE_PRIVATE);
    }

    @Provides
    @Singleton
    SharedPreferences.Editor provideEditor(SharedPreferences preferences) {
        // One editor is shared by every injectee, so pending edits from one class are written
        // whenever any other class applies or commits.
        return preferences.edit();
    }

    @Provides
    @Singleton
    Resources provideResources(ConApplication app) {
        return app.getResources();
    }

    @Provides
    @Singleton
    Gson provideGson() {
        return new Gson();
    }

    @Provides
    @Singleton
    Cache provideCache(ConApplication app) {
        // 10 * 1024 * 1024 bytes is 10 MB, kept in http_cache under the app's cache directory.
        return new Cache(new File(app.getCacheDir(), "http_cache"), 10 * 1024 * 1024);
    }

    @Provides
    OkHttpClient provideClient(Cache cache, ConApplication app) {
        return new OkHttpClient.Builder()
                .cache(cache)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    @Provides
    Retrofit provideRetrofit(Gson gson, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(application.getString(R.string.base_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    @Provides
    SettingsHolder provideRepository(Retrofit retrofit) {
        return retrofit.create(SettingsHolder.class);
    }
}
