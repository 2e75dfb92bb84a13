/*
 * Provides one static setter per injected field of the messaging service. Each setter writes
 * directly to that package-private field on the given instance.
 */
package com.calrelia.mens_clothing;

import android.content.SharedPreferences;

import settings.SettingsHolder;

public final class ServiceMembersInjector {
    public static void injectPreferencesEditor(MyFireBaseMessagingService instance, SharedPreferences.Editor preferencesEditor) {
        instance.preferencesEditor = preferencesEditor;
    }

    public static void injectApiService(MyFireBaseMessagingService instance, SettingsHolder apiService) {
        instance.apiService = apiService;
    }

    public static void injectPreferences(MyFireBaseMessagingService instance, SharedPreferences preferences) {
        instance.preferences = preferences;
    }
}
