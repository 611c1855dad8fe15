package com.meldezo.pinjaman;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.cz.library.widget.editlayout.EditLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meldezo.pinjaman.preference.AppConfig;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import loanserver.LoanServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.robolectric.shadows.ShadowLooper;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** Screen helpers for the login, registration and user-center tests. */
final class AccountUi {
    /** Clock of RxJava's computation scheduler, so throttleFirst on buttons lets each tap through. */
    private static final TestScheduler clock = new TestScheduler();

    /** Call before the screens are created (their throttles take the scheduler then). */
    static void useTestClock() {
        RxJavaHooks.setOnComputationScheduler(s -> clock);
    }

    /** After a test: the real clock again, and no session left for the next test. */
    static void reset() {
        RxJavaHooks.reset();
        AppConfig.INSTANCE.setUserId("");
        AppConfig.INSTANCE.setApiToken("");
    }

    static void tap(View v) {
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    static void type(View root, int id, String text) {
        ((EditLayout) root.findViewById(id)).setEditText(text);
    }

    static Fragment content(FragmentActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.container_with_title);
    }

    /** The view under root showing exactly this text. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Registers phone (as the app sends it, with 62) on the server directly, for tests that need an account. */
    static void register(LoanServer server, String phone, String password) throws IOException {
        JsonObject image = call(server, "ex/user/validate/imageCode", null).getAsJsonObject("data");
        String id = image.get("imageCodeId").getAsString();
        call(server, "ex/user/validate/smsCode", new FormBody.Builder().add("phoneNo", phone)
                .add("imageCodeId", id).add("imageCode", server.imageCode(id)).build());
        JsonObject done = call(server, "ex/user/register/pwd", new FormBody.Builder().add("phoneNo", phone)
                .add("smsCode", server.smsCode(phone)).add("password", password).build());
        if (!done.get("code").getAsString().equals("0")) throw new IllegalStateException(done.toString());
    }

    /** A registered, logged-in user: the session the app keeps after a login. */
    static void session(LoanServer server, String phone) throws IOException {
        register(server, phone, "rahasia");
        JsonObject data = call(server, "ex/user/login/form", new FormBody.Builder().add("phoneNo", phone)
                .add("password", "rahasia").build()).getAsJsonObject("data");
        AppConfig.INSTANCE.setUserId(phone);
        AppConfig.INSTANCE.setApiToken(data.get("token").getAsString());
    }

    private static JsonObject call(LoanServer server, String path, FormBody form) throws IOException {
        Request.Builder b = new Request.Builder().url(server.baseUrl() + path);
        if (form != null) b.post(form);
        try (okhttp3.Response r = new OkHttpClient().newCall(b.build()).execute()) {
            return new JsonParser().parse(r.body().string()).getAsJsonObject();
        }
    }
}
