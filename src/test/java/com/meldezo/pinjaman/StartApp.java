/*
 * Runs the app under Robolectric from SplashActivity to MainActivity against a local server whose
 * address comes from the "server" system property. start writes that address into the "developer"
 * preferences before any activity is built, so it is already stored when the splash screen starts.
 * It then runs the splash, takes the intent the splash started and builds MainActivity from it.
 * For each screen, print(Activity) prints a header and walks the view tree through print(View),
 * which prints every shown non-empty text. It then draws the window into a bitmap and writes that
 * bitmap to target/start as a PNG.
 */
package com.meldezo.pinjaman;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.meldezo.pinjaman.ui.MainActivity;
import com.meldezo.pinjaman.ui.SplashActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (README), not part of the test run: the app from its launcher under Robolectric against a
 * running local server (-Dserver, default http://127.0.0.1:8080/), printing what each screen shows and drawing it
 * to target/start/&lt;screen&gt;.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() {
        // commit() writes synchronously, unlike apply(), so the URL is stored before
        // SplashActivity below is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("developer", Context.MODE_PRIVATE).edit()
                .putString("server_url", System.getProperty("server", "http://127.0.0.1:8080/")).commit();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(splash);
        // Runs main-looper tasks scheduled up to 5 seconds ahead, so delayed work posted by the
        // splash executes; getNextStartedActivity then pops whatever activity it started.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The splash's intent is reused as is; its target class is not checked against
        // MainActivity.
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Keeps draining the main looper for 3 seconds of wall-clock time, so main-thread work
        // posted during that time runs before the screen is printed.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
        }
        print(main);
    }

    private static void print(Activity activity) {
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + name);
        View decor = activity.getWindow().getDecorView();
        print(decor);
        // The bitmap takes the decor view's laid-out size, and NATIVE graphics mode makes draw()
        // render real pixels; createBitmap throws if either size is zero.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/start/" + name + ".png");
        // The result of mkdirs is ignored; if the directory can't be made, FileOutputStream
        // throws, and the IOException is rethrown unchecked so the run fails.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.out.println("  -> " + file);
    }

    private static void print(View view) {
        // isShown is false when this view or any ancestor is not visible, so a whole hidden
        // subtree is skipped.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // Children are visited depth first in index order, so the printed lines follow the order
        // of the view tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
