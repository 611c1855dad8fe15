/*
 * Checks how MainActivity's tabs react to login and the Back key. Tapping the second tab while
 * logged out starts LoginActivity and leaves the first tab selected with no MineFragment added.
 * Handing the server's login response to SessionManager.handleLogin finishes the login screen,
 * after which the second tab is selected and a MineFragment is visible with home hidden. Tapping
 * the first tab switches back. The first Back shows a toast and the second one finishes the
 * activity.
 */
package com.meldezo.pinjaman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import com.meldezo.pinjaman.entitys.LogEntity;
import com.meldezo.pinjaman.lookup.JsonUtils;
import com.meldezo.pinjaman.lookup.SessionManager;
import com.meldezo.pinjaman.ui.LoginActivity;
import com.meldezo.pinjaman.ui.MainActivity;
import com.meldezo.pinjaman.ui.MineFragment;
import java.util.List;
import loanserver.LoanServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    @After
    public void tearDown() {
        AccountUi.reset();
    }

    /** The Mine tab waits for login and is selected after it; one Back hints, two within 2 s close. */
    @Test
    public void mineTabAfterLoginAndBackTwiceExits() {
        LoanServer server = Backend.use();
        // The login answer is kept as JSON text so it can later be parsed into a LogEntity and
        // passed to handleLogin, completing the login without typing on the login screen.
        String login = AccountUi.registerAndLogIn(server, AccountUi.newPhone()).toString();
        MainActivity activity = AccountUi.openMain().get();
        ViewGroup tabs = activity.findViewById(R.id.tabHost);
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(home instanceof HomeFragment);

        tabs.getChildAt(1).performClick();
        Intent gate = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), gate.getComponent().getClassName());
        // The tap only opened the login gate; the selection stays on the first tab.
        assertTrue(tabs.getChildAt(0).isSelected());
        assertFalse(tabs.getChildAt(1).isSelected());
        assertNull(mine(activity.getSupportFragmentManager().getFragments()));

        LoginActivity loginScreen = Robolectric.buildActivity(LoginActivity.class, gate).setup().get();
        SessionManager.handleLogin(RuntimeEnvironment.getApplication(), loginScreen, JsonUtils.fromJson(login, LogEntity.class));
        // Idling runs the work that handleLogin posted, including the tab switch checked below.
        ShadowLooper.idleMainLooper();
        assertTrue(loginScreen.isFinishing());
        assertFalse(tabs.getChildAt(0).isSelected());
        assertTrue(tabs.getChildAt(1).isSelected());
        Fragment mine = mine(activity.getSupportFragmentManager().getFragments());
        assertNotNull(mine);
        assertTrue(mine.isVisible());
        assertTrue(home.isHidden());

        // Switching back only hides and shows the fragments, so the same home instance becomes
        // visible again.
        tabs.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(home.isVisible());
        assertTrue(mine.isHidden());

        // The first Back only shows the hint toast and leaves the activity open; the immediate
        // second Back finishes it.
        activity.onBackPressed();
        assertEquals("Tekan sekali lagi untuk keluar", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private static Fragment mine(List<Fragment> fragments) {
        // Returns the first MineFragment in the list, or null when none has been added yet.
        for (Fragment f : fragments) if (f instanceof MineFragment) return f;
        return null;
    }
}
