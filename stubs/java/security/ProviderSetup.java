package security;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for Google Play services' security ProviderInstaller (installIfNeededAsync): there is no
 * provider to update here, the platform's security provider is used as it is, so the callback is
 * told at once that the provider is installed.
 */
public final class ProviderSetup {

    public interface Callback {
        void onInstalled();

        void onInstallFailed(int errorCode, Intent recoveryIntent);
    }

    public static void installAsync(Context context, Callback callback) {
        callback.onInstalled();
    }
}
