/*
 * Checks the Mine tab of a logged-in user and the privacy lock. setUp makes SessionManager read
 * the same preferences that AppConfig writes, so a session set up through the helpers is seen by
 * both. Activities the screens start directly are read from each activity's shadow. Those
 * SessionManager starts are read through startedBySession(), from the instrumentation of its own
 * application context.
 */
package com.meldezo.pinjaman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.widget.TextView;
import com.meldezo.pinjaman.debug.PrivacyLockActivity;
import com.meldezo.pinjaman.lookup.ChannelInfo;
import com.meldezo.pinjaman.lookup.SessionManager;
import com.meldezo.pinjaman.preference.AppConfig;
import com.meldezo.pinjaman.ui.AboutUsActivity;
import com.meldezo.pinjaman.ui.FeedBackActivity;
import com.meldezo.pinjaman.ui.LoginActivity;
import com.meldezo.pinjaman.ui.MainActivity;
import com.meldezo.pinjaman.ui.MessageActivity;
import com.meldezo.pinjaman.ui.MineFragment;
import com.meldezo.pinjaman.widgets.TabHost;
import loanserver.LoanServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Before
    public void setUp() {
        AccountUi.useTestClock();
        // SessionManager and AppConfig each keep the Application (and its preferences) they first met, and every
        // Robolectric test has a new one: hand the session AppConfig's preferences, as in one run of the app.
        SharedPreferences config = ReflectionHelpers.getStaticField(AppConfig.class, "preferences");
        // The wrapper answers every preferences name with AppConfig's instance, so SessionManager
        // reads and clears the same values the assertions read.
        ReflectionHelpers.setStaticField(SessionManager.class, "cachedContext", new ContextWrapper(AppConfig.INSTANCE.getContext()) {
            @Override
            public SharedPreferences getSharedPreferences(String name, int mode) {
                return config;
            }
        });
    }

    @After
    public void tearDown() {
        AccountUi.reset();
    }

    /** The Mine tab of a logged-in user, with its fragment once the service phone has come. */
    private static MineFragment openMine(MainActivity main) {
        TabHost tabs = main.findViewById(R.id.tabHost);
        AccountUi.tap(tabs.getChildAt(1));
        MineFragment mine = null;
        // If more than one visible MineFragment is found, the last one wins; finding none fails
        // the assertion below.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment && f.isVisible()) mine = (MineFragment) f;
        }
        assertNotNull(mine);
        return mine;
    }

    private static String next(ContextWrapper a) {
        // Throws a NullPointerException when nothing was started.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** The activity SessionManager started last: it starts them from the Application it first met (see setUp). */
    private static Intent startedBySession() {
        // From SessionManager's application context, the chain goes to its base context's main
        // thread and then to that thread's Instrumentation, whose shadow is asked for the next
        // started activity. Every step goes through reflection because these members are not
        // public.
        ContextWrapper app = ReflectionHelpers.getStaticField(SessionManager.class, "appContext");
        Object thread = ReflectionHelpers.getField(app.getBaseContext(), "mMainThread");
        Instrumentation recorder = ReflectionHelpers.callInstanceMethod(thread, "getInstrumentation");
        return ReflectionHelpers.callInstanceMethod(shadowOf(recorder), "getNextStartedActivity");
    }

    /** Masked phone, the rows, the dial dialog with the server's number, logout. */
    @Test
    public void mineShowsPhoneAndOpensItsRows() throws Exception {
        LoanServer server = Backend.use();
        AccountUi.session(server, "628129990006");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MineFragment mine = openMine(main);
        // The 12-digit phone keeps its first 3 and last 4 digits and masks the 5 between them.
        assertEquals("628*****0006", ((TextView) mine.getView().findViewById(R.id.textName)).getText().toString());
        // Dialing further down is checked only after the service phone has arrived from the
        // backend.
        Backend.waitFor(() -> "021-5088-1234".equals(mine.getPhone()));

        AccountUi.tap(main, R.id.textRule);
        // The rules row opens a web view at ChannelInfo's rule URL.
        assertEquals(ChannelInfo.INSTANCE.getRuleUrl(), shadowOf(main).getNextStartedActivity().getStringExtra("turl"));
        AccountUi.tap(main, R.id.textAboutUs);
        assertEquals(AboutUsActivity.class.getName(), next(main));
        AccountUi.tap(main, R.id.textFeedBack);
        assertEquals(FeedBackActivity.class.getName(), next(main));
        AccountUi.tap(main, R.id.textMessage);
        Intent toMessages = shadowOf(main).getNextStartedActivity();
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, toMessages).setup().get();
        assertNotNull(AccountUi.withText(messages.getTitleBar(), messages.getString(R.string.message_center)));
        // The title image of the message screen closes it.
        AccountUi.tap(messages.getTitleBar().getTitleImageView());
        assertTrue(messages.isFinishing());

        AccountUi.dialServicePhone(main, R.id.textBtCall);

        // Logout empties the user id and the token, and SessionManager, not MainActivity, starts
        // the login screen; hence startedBySession().
        AccountUi.tap(main, R.id.textOut);
        assertEquals("", AppConfig.INSTANCE.getUserId());
        assertEquals("", AppConfig.INSTANCE.getApiToken());
        assertEquals(LoginActivity.class.getName(), startedBySession().getComponent().getClassName());
    }

    /** Six quick taps on Login's content or on Mine's header open the privacy lock (no debug build here); five do not. */
    @Test
    public void sixQuickTapsOpenPrivacyLock() throws Exception {
        LoanServer server = Backend.use();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Five taps start nothing, and the sixth starts PrivacyLockActivity.
        for (int i = 0; i < 5; i++) AccountUi.tap(login, R.id.llContent);
        assertNull(shadowOf(login).getNextStartedActivity());
        AccountUi.tap(login, R.id.llContent);
        Intent lock = shadowOf(login).getNextStartedActivity();
        assertEquals(PrivacyLockActivity.class.getName(), lock.getComponent().getClassName());
        PrivacyLockActivity screen = Robolectric.buildActivity(PrivacyLockActivity.class, lock).setup().get();
        // The lock screen shows its title text somewhere in its window.
        assertNotNull(AccountUi.withText(screen.getWindow().getDecorView(), screen.getString(R.string.privacy_lock_title)));

        AccountUi.session(server, "628129990007");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openMine(main);
        // On Mine the header gets all six taps at once, and the check is only that the lock opens.
        for (int i = 0; i < 6; i++) AccountUi.tap(main, R.id.mineLayout);
        assertEquals(PrivacyLockActivity.class.getName(), next(main));
    }
}
