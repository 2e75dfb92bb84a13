/*
 * Sets FavoriteListActivity's preferences and editor fields by direct assignment, the same fields
 * that initView otherwise fills through the application component.
 */
package com.calrelia.mens_clothing.ui.favorite;

import android.content.SharedPreferences;

public final class FavoriteListInjector {
    public static void setEditor(FavoriteListActivity host, SharedPreferences.Editor editor) {
        // Replaces any editor already set; a null argument leaves the field null.
        host.editor = editor;
    }

    public static void setPreferences(FavoriteListActivity host, SharedPreferences sharedPreferences) {
        host.sharedPreferences = sharedPreferences;
    }
}
