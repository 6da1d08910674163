/*
 * Follows the app's own startup chain on a Robolectric device: each Intent becomes a running
 * activity, the main looper is driven for a while so posted replies run, and the next Intent that
 * activity started is taken until none is left. The last screen is then dumped twice, as an
 * indented text tree of its visible views and as a PNG drawn from its decor view.
 */
package com.renmedor.cryptoscience;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app the way Android would, with Robolectric as the host: resolves the launcher activity from the
 * manifest, starts it, runs the main looper so the backend's replies arrive, follows each activity the app starts,
 * then prints the screen it ends on and writes it to target/screen.png. Run it with the command in README.md.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = null;
        while (intent != null) {
            Class<? extends Activity> next = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(next, intent).setup().get();
            // Sleeping between idles gives network threads time to post callbacks, which the next
            // idle then runs.
            for (int i = 0; i < 30; i++) { // three seconds for the backend's replies
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            // Takes the next started Intent off the queue, or null, which ends the loop.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        System.out.println("Screen: " + screen.getClass().getName());
        print(screen.getWindow().getDecorView(), "  ");
        View root = screen.getWindow().getDecorView();
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // Sized from the laid-out decor view; with the 360 by 640 dp xhdpi qualifiers that is
            // 720 by 1280 pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            System.out.println("Wrote target/screen.png");
        } catch (RuntimeException | LinkageError e) {
            System.out.println("No PNG on this machine: " + e);
        }
    }

    /**
     * An invisible view hides its whole subtree. Only views with a resource id or text are
     * printed, but the children of every visible group are walked, each level two spaces deeper.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (!id.isEmpty() || view instanceof TextView) {
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
