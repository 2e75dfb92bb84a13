/*
 * Drives the app under Robolectric from its launcher activity to the screen it settles on. start
 * can launch StubServers, builds the splash activity, and follows each intent an activity starts
 * for at most five hops. It then runs the main looper for a set time, prints the last activity's
 * class, title and visible texts, and renders its decor view into a PNG. run and until are the
 * looper helpers that other tests reuse.
 */
package com.calrelia.mens_clothing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrelia.mens_clothing.ui.launch.splash.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: Robolectric is the host. Starts the stand-ins of stubs/ (unless -Dstubs=off), then the
 * launcher activity, follows the activities it starts, lets the app run, prints the screen it reached and its
 * visible texts, and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Any value of the stubs property other than off starts the servers, and so does leaving
        // the property unset.
        if (!"off".equals(System.getProperty("stubs"))) StubServers.start();
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The loop stops early when an activity starts nothing, or starts an intent with no
        // explicit component, because only a class name lets the next activity be built.
        for (int i = 0; i < 5; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null) break;
            activity = Robolectric.buildActivity(activityClass(next), next).setup().get();
        }
        // The wait comes from the seconds system property and defaults to 8.
        run(Long.getLong("seconds", 8));
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("Screen: " + activity.getClass().getName() + " (" + activity.getTitle() + ")");
        System.out.println("Visible texts:" + texts);
        // The decor view must already be laid out: a zero width or height would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    /** Lets the main looper run the app's callbacks, background work included, for the given time. */
    static void run(long seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The final idle drains what arrived during the last sleep. With seconds set to 0 the loop
        // body never runs and only this idle happens, which is how until and the other tests use
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, with what background work delivers to it, until done (at most 15 s). */
    static void until(BooleanSupplier done) throws InterruptedException {
        // done is checked before each wait, so a condition that is already true returns at once
        // without running the looper.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            run(0);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // An invisible or gone view cuts off its whole subtree, and TextViews with empty text are
        // left out.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) texts.append("\n  ").append(text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }
}
