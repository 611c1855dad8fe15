/*
 * Drives app tests from both ends: call() sets up accounts and orders through the loan server's
 * HTTP API directly, session() writes the resulting login into AppConfig, and tap() and type()
 * work MainActivity's screens under Robolectric. call() sends whatever token AppConfig holds, so
 * once session() has stored one, every later server call carries it until reset() empties it.
 * useTestClock() must run before any screen is built, and tap() then advances that clock. reset()
 * must run after each test to destroy the opened activities and restore the default scheduler
 * hooks.
 */
package com.meldezo.pinjaman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.cz.library.widget.editlayout.EditLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meldezo.pinjaman.preference.AppConfig;
import com.meldezo.pinjaman.ui.MainActivity;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import loanserver.LoanServer;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** Shared test set-up: users and orders straight on the local server, the session, MainActivity, taps on the screens. */
final class AccountUi {
    /**
     * One client reused by every call(); its requests run synchronously on the test thread.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();
    /**
     * Seeded from the clock and reduced below 1000000, so newPhone() starts from a varying point;
     * each call takes the next value atomically.
     */
    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() % 1000000));
    /** Clock of RxJava's computation scheduler, so throttleFirst on buttons (1-3 s) lets each tap through. */
    private static final TestScheduler clock = new TestScheduler();
    /**
     * Every controller that openMain() hands out, kept so reset() can tear each one down.
     */
    private static final List<ActivityController<MainActivity>> opened = new ArrayList<>();

    /** Call before the screens are created (their throttles take the scheduler then). */
    static void useTestClock() {
        // The hook ignores the scheduler it is given and always returns clock.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
    }

    /** After a test: MainActivity closed, the real clock again, and no session left for the next test. */
    static void reset() {
        // Takes each activity down in lifecycle order: pause, stop, destroy.
        for (ActivityController<MainActivity> main : opened) main.pause().stop().destroy();
        opened.clear();
        // Restores the default schedulers. The emptied token that follows also stops call() from
        // sending the auth header.
        RxJavaHooks.reset();
        AppConfig.INSTANCE.setUserId("");
        AppConfig.INSTANCE.setApiToken("");
    }

    /** MainActivity started and resumed; reset() closes it. */
    static ActivityController<MainActivity> openMain() {
        // setup() takes the activity through create, start and resume and makes it visible.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(main);
        return main;
    }

    static void tap(View v) {
        // Three seconds covers the longest throttle window, so the click is never dropped as a
        // repeat. Idling afterwards runs the work the click posted to the main thread.
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /**
     * Throws ClassCastException if id names a view that is not an EditLayout.
     */
    static void type(View root, int id, String text) {
        ((EditLayout) root.findViewById(id)).setEditText(text);
    }

    static Fragment content(FragmentActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.container_with_title);
    }

    /** The view under root showing exactly this text. */
    static View withText(View root, String text) {
        // Searches depth-first in child order, so the first match wins; null means no TextView
        // under root shows that text.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Phone and password rules of a login or registration form: each case gives its message and nothing is sent. */
    static void assertPhoneAndPasswordRules(Activity screen, String validPhone) throws InterruptedException {
        View form = screen.findViewById(R.id.llContent);
        View button = screen.findViewById(R.id.textLogin);
        // Each row is phone, password and expected toast: a phone starting with 0, one with eight
        // digits, one starting with 9, then a valid phone with a three-letter password.
        String[][] cases = {{"0812345678", "rahasia", screen.getString(R.string.input_none_zero)},
                {"81234567", "rahasia", screen.getString(R.string.input_phone_error)},
                {"9123456789", "rahasia", screen.getString(R.string.input_phone_error)},
                {validPhone, "abc", screen.getString(R.string.input_pass_error)}};
        for (String[] c : cases) {
            type(form, R.id.editPhone, c[0]);
            type(form, R.id.editPassWord, c[1]);
            // The button must be enabled, so each toast comes from the form's own checks.
            assertTrue(button.isEnabled());
            tap(button);
            assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
        }
        // The pause and idle let any late toast or answer appear. The count then proves exactly
        // one toast per case and nothing more, such as a request result.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertEquals(cases.length, ShadowToast.shownToastCount());
    }

    /** Taps the call row: the dial dialog shows the server's service phone, and its OK opens the dialer with it. */
    static void dialServicePhone(Activity screen, int callRow) {
        tap(screen, callRow);
        AlertDialog dial = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("021-5088-1234", shadowOf(dial).getMessage().toString());
        tap(dial.getButton(DialogInterface.BUTTON_POSITIVE));
        // Read from the activity's queue of started activities after the positive button has run.
        Intent dialer = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dialer.getAction());
        assertEquals("tel:021-5088-1234", dialer.getDataString());
    }

    /** A new phone number (with the "62" the app puts in front). */
    static String newPhone() {
        // Seven zero-padded digits follow the prefix: a counter value of 42 gives 628120000042,
        // and the modulo keeps the part to seven digits.
        return "62812" + String.format("%07d", NEXT.incrementAndGet() % 10000000);
    }

    /** Registers phone (as the app sends it, with 62) on the server directly, for tests that need an account. */
    static void register(LoanServer server, String phone, String password) {
        // Follows the server's flow: fetch an image-code id, request an SMS code by answering that
        // image code, then register with the SMS code. LoanServer hands back both codes, so no
        // user input is involved.
        String id = call(server, "ex/user/validate/imageCode", null).getAsJsonObject("data").get("imageCodeId").getAsString();
        call(server, "ex/user/validate/smsCode", form("phoneNo", phone, "imageCodeId", id, "imageCode", server.imageCode(id)));
        call(server, "ex/user/register/pwd", form("phoneNo", phone, "smsCode", server.smsCode(phone), "password", password));
    }

    /** Registers phone and logs it in on the server; returns the login answer (token and phoneNo in its data). */
    static JsonObject registerAndLogIn(LoanServer server, String phone) {
        register(server, phone, "rahasia");
        return call(server, "ex/user/login/form", form("phoneNo", phone, "password", "rahasia"));
    }

    /** A registered, logged-in user: the session the app keeps after a login; returns phone. */
    static String session(LoanServer server, String phone) {
        JsonObject data = registerAndLogIn(server, phone).getAsJsonObject("data");
        // Matches what the app keeps after a login, so later call() requests carry this user's
        // token.
        AppConfig.INSTANCE.setUserId(phone);
        AppConfig.INSTANCE.setApiToken(data.get("token").getAsString());
        return phone;
    }

    /** Step 1 done on the server for the session's user (1000000 over 7 days); returns the order id. */
    static String applyOrder(LoanServer server) {
        // Posts step 1 as a JSON body; the order id comes back as the answer's data string.
        return call(server, "ex/order/applyOrder", RequestBody.create(MediaType.parse("application/json"),
                "{\"amount\":\"1000000\",\"days\":\"7\",\"name\":\"Siti\",\"idCardNo\":\"3201234567890123\"}"))
                .get("data").getAsString();
    }

    /** The session's order (applied for if it has none) moved by the back office to status (deadLine: epoch millis or null). */
    static void order(LoanServer server, String phone, int status, Long deadLine) {
        // Applies only when the server holds no order for phone, so repeated calls move the same
        // order from status to status.
        if (server.order(phone) == null) applyOrder(server);
        // A null deadLine is sent as an empty value.
        call(server, "operator/orderStatus",
                form("phoneNo", phone, "status", String.valueOf(status), "deadLine", deadLine == null ? "" : deadLine.toString()));
    }

    private static RequestBody form(String... pairs) {
        FormBody.Builder b = new FormBody.Builder();
        // Even indexes are names and odd ones are values; an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < pairs.length; i += 2) b.add(pairs[i], pairs[i + 1]);
        return b.build();
    }

    /** GET without a body, else POST; sends the session's token; the answer's code must be "0". */
    private static JsonObject call(LoanServer server, String path, RequestBody body) {
        Request.Builder r = new Request.Builder().url(server.baseUrl() + path);
        // The header is left out while the token is empty, as it is after reset().
        if (!AppConfig.INSTANCE.getApiToken().isEmpty()) r.header("x-auth-token", AppConfig.INSTANCE.getApiToken());
        if (body != null) r.post(body);
        // try-with-resources closes the response once the body has been read in full.
        try (Response response = HTTP.newCall(r.build()).execute()) {
            JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
            // The whole answer is the failure message, so a non-zero code shows the server's
            // reply.
            assertEquals(answer.toString(), "0", answer.get("code").getAsString());
            return answer;
        } catch (IOException e) {
            // Wrapped unchecked so the helpers need no throws clause; a network failure fails the
            // test.
            throw new IllegalStateException(e);
        }
    }

    /** A content provider that only answers queries: the stand-in for the phone's contacts or call log. */
    abstract static class QueryOnlyProvider extends ContentProvider {
        /**
         * onCreate returns true so the provider counts as loaded. Writes change nothing and report
         * zero rows or null, and query stays abstract for subclasses.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
