/*
 * Builds SplashActivity and checks that the activity it starts next is HomePageActivity. It then
 * builds that activity from the same intent and waits until data from the backend server appears
 * in its view tree. texts flattens all TextView text under a view so the checks can search plain
 * strings.
 */
package com.calrelia.mens_clothing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.helper.AppCache;

import com.calrelia.mens_clothing.ui.homepage.HomePageActivity;
import com.calrelia.mens_clothing.ui.launch.splash.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Start: the launcher hands on to the home page, which shows the backend stand-in's categories and products. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void startStubs() {
        StubServers.start();
    }

    @Test
    public void launcherOpensHomePageFilledFromBackend() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());

        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, next).setup().get();
        // Loading is asynchronous: the product name is the last content to arrive, so the category
        // checks run only after it.
        AppStart.until(() -> texts(home.getWindow().getDecorView()).contains("Classic Crew Neck T-Shirt (3 Pack)"));
        String texts = texts(home.getWindow().getDecorView());
        assertTrue(texts, texts.contains("Shirts"));
        assertTrue(texts, texts.contains("Jeans"));
        assertTrue(texts, texts.contains("Classic Crew Neck T-Shirt (3 Pack)"));
        // the loaded rows fill the local product table that notifications and related products read
        assertTrue(AppCache.getDatabase(home).productDao().getCountProducts() > 6);
    }

    /**
     * Depth-first walk that appends each TextView's text followed by a newline, parents before
     * children in child order.
     */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
