/*
 * Robolectric checks of shared helpers: RateLimiter, the login gate with PendingActions and
 * SessionManager.handleLogin, EventBus, and StatusBarUtils.blendAlpha. The Kotlin singletons are
 * reached through INSTANCE. Callbacks return Unit.INSTANCE because they are Kotlin function types.
 * Results of posted work are read only after the main looper is idled. tearDown resets AccountUi
 * after every test.
 */
package com.meldezo.pinjaman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import com.meldezo.pinjaman.action.LoginGate;
import com.meldezo.pinjaman.action.PendingActions;
import com.meldezo.pinjaman.entitys.LogEntity;
import com.meldezo.pinjaman.event.EventBus;
import com.meldezo.pinjaman.lookup.JsonUtils;
import com.meldezo.pinjaman.lookup.RateLimiter;
import com.meldezo.pinjaman.lookup.SessionManager;
import com.meldezo.pinjaman.lookup.StatusBarUtils;
import com.meldezo.pinjaman.ui.AboutUsActivity;
import com.meldezo.pinjaman.ui.LoginActivity;
import com.meldezo.pinjaman.ui.MainActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.Unit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @After
    public void tearDown() {
        AccountUi.reset();
    }

    @Test
    public void rateLimiterRunsOnlyForSubmitsWithinTheInterval() throws InterruptedException {
        List<String> seen = new ArrayList<>();
        // The expected trace with 2 and 300 is: the first submit is limited, the second within 300
        // ms runs, and the third is limited. A submit after a 350 ms pause is limited again. The
        // sleep is real wall-clock time, so the 50 ms margin is all that separates the windows.
        RateLimiter<Void> limiter = new RateLimiter<Void>(2, 300) {
            @Override
            protected void execute(Void... actionToRun) {
                seen.add("run");
            }

            @Override
            public void onRateLimited() {
                seen.add("limited");
            }
        };
        limiter.submit();
        limiter.submit();
        limiter.submit();
        Thread.sleep(350);
        limiter.submit();
        assertEquals(Arrays.asList("limited", "run", "limited", "limited"), seen);
    }

    /** Only the latest login-gated action waits; after login it runs and the screens above MainActivity close. */
    @Test
    public void loginGateKeepsLatestActionAndHandleLoginClosesScreensAbove() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> ran = new ArrayList<>();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Two gated actions are queued before any login, and the login screen is started through
        // the application rather than the activity.
        LoginGate.requireLogin(main.get(), () -> { ran.add("first"); return Unit.INSTANCE; });
        LoginGate.requireLogin(main.get(), () -> { ran.add("second"); return Unit.INSTANCE; });
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(ran.isEmpty());
        // The record is cleared so the check at the end sees only what the second login starts.
        shadowOf(app).clearNextStartedActivities();

        // AboutUsActivity is created after MainActivity, so it counts as a screen above
        // MainActivity that handleLogin must finish.
        AboutUsActivity above = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        LoginActivity loginScreen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        SessionManager.handleLogin(app, loginScreen, JsonUtils.fromJson(
                "{\"code\":\"0\",\"data\":{\"token\":\"t0\",\"phoneNo\":\"628111\"}}", LogEntity.class));
        assertEquals(Arrays.asList("second"), ran);
        assertTrue(above.isFinishing());
        assertTrue(loginScreen.isFinishing());
        assertFalse(main.get().isFinishing());
        // The queue is empty after login, so the dropped first action can never run later.
        assertTrue(PendingActions.INSTANCE.takePendingActions(1).isEmpty());
        // With a session now held, the gate runs the action at once instead of queueing it.
        LoginGate.requireLogin(main.get(), () -> { ran.add("logged in"); return Unit.INSTANCE; });
        assertEquals(Arrays.asList("second", "logged in"), ran);

        // Without a waiting action an open MainActivity is brought back; none is started.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        SessionManager.handleLogin(app, again, JsonUtils.fromJson(
                "{\"code\":\"0\",\"data\":{\"token\":\"t1\",\"phoneNo\":\"628111\"}}", LogEntity.class));
        assertTrue(again.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        // The MainActivity that this test created is closed so it does not outlive the test.
        main.pause().stop().destroy();
    }

    @Test
    public void eventBusDeliversByTypeUntilUnregistered() {
        Object owner = new Object(), other = new Object();
        List<Object> got = new ArrayList<>(), otherGot = new ArrayList<>();
        // The String "text" reaches the CharSequence subscriber, so matching accepts a supertype
        // of the posted value, while 7 reaches only the Integer subscriber.
        EventBus.INSTANCE.subscribe(owner, CharSequence.class, e -> { got.add(e); return Unit.INSTANCE; });
        EventBus.INSTANCE.subscribe(other, Integer.class, e -> { otherGot.add(e); return Unit.INSTANCE; });
        EventBus.INSTANCE.post("text");
        EventBus.INSTANCE.post(7);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("text"), got);
        assertEquals(Arrays.asList(7), otherGot);
        // Unregistering owner removes only owner's subscriptions; other still receives 8.
        EventBus.INSTANCE.unregister(owner);
        EventBus.INSTANCE.post("later");
        EventBus.INSTANCE.post(8);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("text"), got);
        assertEquals(Arrays.asList(7, 8), otherGot);
        // EventBus is a process-wide singleton, so the remaining subscriber is removed before the
        // test ends.
        EventBus.INSTANCE.unregister(other);
    }

    @Test
    public void blendAlphaScalesAlphaAndTreatsZeroAsOpaque() {
        // Alpha 0 counts as opaque 0xFF, and 0xFF times 0.5 truncates to 0x7F; 0x80 halves to
        // 0x40; color 0 with factor 0 stays 0.
        assertEquals(0x7FFF0000, StatusBarUtils.blendAlpha(0x00FF0000, 0.5f));
        assertEquals(0x40112233, StatusBarUtils.blendAlpha(0x80112233, 0.5f));
        assertEquals(0, StatusBarUtils.blendAlpha(0, 0f));
    }
}
