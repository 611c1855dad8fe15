/*
 * Checks the splash screen. It shows the version text and ignores the back key, then after a fixed
 * delay on the main looper it starts MainActivity and finishes itself.
 */
package com.meldezo.pinjaman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import com.meldezo.pinjaman.ui.MainActivity;
import com.meldezo.pinjaman.ui.SplashActivity;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashShowsVersionThenOpensMain() {
        Backend.use();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("Versi 1.0", ((TextView) splash.findViewById(R.id.textVersion)).getText().toString());
        // Back does not close the splash while it waits.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        // Idling 4900 ms starts nothing, and 200 ms more (5100 in all) starts MainActivity, so the
        // delay falls inside that 200 ms window.
        ShadowLooper.idleMainLooper(4900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
