package com.google.android.gms.security;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for Google Play services' security ProviderInstaller (installIfNeededAsync): there is no
 * provider to update here, the platform's security provider is used as it is, so the listener is
 * told at once that the provider is installed.
 */
public final class ProviderInstaller {

    public interface ProviderInstallListener {
        void onProviderInstalled();

        void onProviderInstallFailed(int errorCode, Intent recoveryIntent);
    }

    public static void installIfNeededAsync(Context context, ProviderInstallListener listener) {
        // Called synchronously here; the real call reports back later.
        listener.onProviderInstalled();
    }
}
