/*
 * Starts the home page and then finishes, so pressing Back on the home page does not come back
 * here.
 */
package com.calrelia.mens_clothing.ui.launch.splash;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.calrelia.mens_clothing.ConApplication;
import com.calrelia.mens_clothing.ui.homepage.HomePageActivity;

import javax.inject.Inject;

/**
 * Launcher: hands on to the home page.
 */
public class SplashActivity extends Activity {
    @Inject
    SharedPreferences preferences;
    @Inject
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ConApplication) getApplication()).getAppComponent().injectSplashActivity(this);
        startActivity(new Intent(this, HomePageActivity.class));
        // finish removes the splash from the back stack right after the home page is started.
        finish();
    }
}
