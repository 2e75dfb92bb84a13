/*
 * Sets up process-wide state when the app starts. Multidex is installed as the base context is
 * attached. onCreate then builds the dependency component that other classes fetch through
 * getAppComponent, so those classes can inject only after onCreate has run. On Android P and
 * later, it gives WebView a data directory per process. It also asks Play services to update the
 * security provider in the background.
 */
package com.calrelia.mens_clothing;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.webkit.WebView;

import javax.net.ssl.SSLContext;

import di.AppComponent;
import di.DaggerAppComponent;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import module.AppModule;
import com.google.android.gms.security.ProviderInstaller;

public class ConApplication extends MultiDexApplication {

    AppComponent appComponent;

    public AppComponent getAppComponent() {
        return appComponent;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this assignment runs, getAppComponent returns null, so callers such as the
        // messaging service depend on onCreate having completed.
        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .build();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName();
            // From P onward, WebView data directories cannot be shared between processes. Each
            // process other than the main one, whose name equals the package name, therefore gets
            // its own suffix.
            if (!getPackageName().equals(processName))
                WebView.setDataDirectorySuffix(processName);
        }

        ProviderInstaller.installIfNeededAsync(getApplicationContext(), new ProviderInstaller.ProviderInstallListener() {

            // Once the provider is in place, set up a TLSv1.2 context with the default key and trust managers.
            @Override
            public void onProviderInstalled() {

                try {
                    SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
                    sslContext.init(null, null, null);
                    sslContext.createSSLEngine();

                } catch (Exception e) {
                    // Failures are only printed, and onProviderInstallFailed below ignores its
                    // error code and recovery intent, so startup continues either way.
                    e.printStackTrace();
                }

            }

            @Override
            public void onProviderInstallFailed(int errorCode, Intent recoveryIntent) {
            }
        });
    }

}
