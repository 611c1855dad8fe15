/*
 * Drives the app's update check three times against one LoanServer from Backend.use(), changing
 * its versions before each trigger: first from MainActivity start-up, then twice from the about-us
 * row of AboutUsActivity. Each answer arrives asynchronously, so the test waits with
 * Backend.waitFor and then inspects the latest dialog or toast through Robolectric's shadows. The
 * market app is made resolvable only between the first and second steps, which is why the same OK
 * button first yields the no-market toast and later a started intent. The finally block puts the
 * server's versions back for the tests that run after this one.
 */
package com.meldezo.pinjaman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import com.meldezo.pinjaman.ui.AboutUsActivity;
import com.meldezo.pinjaman.ui.MainActivity;
import loanserver.LoanServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /** The version answer gives the optional or forced dialog or "newest version"; OK leads to a market app. */
    @Test
    public void versionAnswerOpensUpdateDialogOrSaysNewest() {
        LoanServer server = Backend.use();
        try {
            // Start-up check, newer version offered: optional dialog; OK without a market app shows a toast.
            server.setVersions("1.1", "1.0");
            Robolectric.buildActivity(MainActivity.class).setup();
            // The dialog appears only once the server's answer has been handled, so asserting
            // right after setup could find no dialog yet.
            Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            AlertDialog optional = (AlertDialog) ShadowDialog.getLatestDialog();
            // Cancelable with a visible negative button is what tells the optional dialog apart
            // from the forced one checked below.
            assertTrue(shadowOf(optional).isCancelable());
            assertEquals(View.VISIBLE, optional.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
            optional.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs the work the click posted, so the toast exists before its text is read.
            ShadowLooper.idleMainLooper();
            assertEquals("Maaf, tidak ada toko aplikasi", ShadowToast.getTextOfLatestToast());

            // About us row, this version below the minimum: forced dialog; OK opens the market app.
            server.setVersions("2.0", "2.0");
            Uri market = Uri.parse("market://details?id=" + RuntimeEnvironment.getApplication().getPackageName());
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, market), marketApp());
            AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
            about.findViewById(R.id.textAboutUs).performClick();
            // Comparing with the optional dialog waits for a new dialog, since until the answer
            // arrives the optional one is still the latest.
            Backend.waitFor(() -> ShadowDialog.getLatestDialog() != optional);
            AlertDialog forced = (AlertDialog) ShadowDialog.getLatestDialog();
            assertFalse(shadowOf(forced).isCancelable());
            assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
            forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            Intent opened = shadowOf(about).getNextStartedActivity();
            assertEquals(market, opened.getData());
            // Only the ResolveInfo from marketApp() carries this package, so the intent went to
            // the registered market app.
            assertEquals("com.market.store", opened.getComponent().getPackageName());
            assertTrue("the forced dialog is still up for the return", ShadowDialog.getLatestDialog().isShowing());

            // Current version: the "newest version" toast.
            server.setVersions("1.0", "1.0");
            // Cleared so that the wait below can only be met by a toast from this click.
            ShadowToast.reset();
            about.findViewById(R.id.textAboutUs).performClick();
            Backend.waitFor(() -> "Anda sudah memakai versi terbaru".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server.setVersions("1.0.0", "1.0.0");
        }
    }

    /**
     * A ResolveInfo for one market activity, with the package set on both the activity info and
     * its application info.
     */
    private static ResolveInfo marketApp() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = "com.market.store.Details";
        info.activityInfo.packageName = "com.market.store";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = "com.market.store";
        return info;
    }
}
