/*
 * Entry point run through JUnit that starts the app under Robolectric against a ShopServer,
 * follows the manifest's launch activity to the screen it opens, and saves that screen as a PNG.
 * It uses AppTestSupport's server setup and looper helpers, the same ones the tests use.
 */
package com.jalravel.soulmia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import stubs.server.ShopServer;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: starts the app in Robolectric, its host. It launches the manifest's
 * launcher activity, follows it to the screen it opens and writes a PNG of that screen
 * (-Dscreenshot=path, default target/screenshot.png). It first starts the stand-in shop server
 * (stubs/server) and points the app at it. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        ShopServer server = AppTestSupport.startServer();
        Context context = RuntimeEnvironment.getApplication();
        // The launch activity is read from the manifest through the package manager rather than
        // named in code.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityController<Activity> launcher = Robolectric.buildActivity(
                (Class<Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup();
        Activity shown = launcher.get();
        Intent next = AppTestSupport.waitForNextActivity(launcher, 20000);
        // Only one hop is followed; if the launcher starts nothing within 20 s, the launcher
        // itself is drawn.
        if (next != null) {
            shown = AppTestSupport.launch(next);
        }
        // A condition that never holds makes runUntil simply run the looper for about 3 s, letting
        // requests land.
        AppTestSupport.runUntil(() -> false, 3000);
        View root = shown.getWindow().getDecorView();
        // 720 x 1280 px equals the configured 360 x 640 dp at xhdpi, where one dp is two pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        // Native graphics mode is what makes this draw produce real pixels.
        root.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("screenshot", "target/screenshot.png"));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Started " + shown.getClass().getName() + ", screenshot " + out.getAbsolutePath());
        server.stop();
    }
}
