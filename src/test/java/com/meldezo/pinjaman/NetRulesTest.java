/*
 * Runs the app's own screens against a local HTTP server that records each request and answers
 * from a per-path table, to check the request rules from both ends. The handler stores the method,
 * path, content type, lowercased headers and body in seen. It then replies with the table's
 * status, body and delay, or with the default version answer. setUp points the app at the server
 * and sets a user id and token. The tests post events or open screens, wait for a request by path
 * with await() or count(), and check both the request and what the screen did.
 */
package com.meldezo.pinjaman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import com.meldezo.pinjaman.event.EventBus;
import com.meldezo.pinjaman.loan.LoanTerm;
import com.meldezo.pinjaman.loan.LoginEvent;
import com.meldezo.pinjaman.lookup.MarketUtils;
import com.meldezo.pinjaman.preference.AppConfig;
import com.meldezo.pinjaman.ui.AboutUsActivity;
import com.meldezo.pinjaman.ui.MainActivity;
import com.meldezo.pinjaman.ui.RepaymentBankActivity;
import com.meldezo.pinjaman.ui.RepaymentMartActivity;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The request library's rules, seen through the app's own requests at a server that records them. */
@RunWith(RobolectricTestRunner.class)
public class NetRulesTest {

    /** One request as the server saw it. */
    static final class Seen {
        /**
         * path is the request URI without its leading slash, query included, and type is the
         * string null when no Content-Type came.
         */
        String method, path, type, body;
        Map<String, String> headers = new HashMap<>();
    }

    /**
     * Filled on the server's thread and read on the test thread, always under its own lock; JUnit
     * builds a new instance per test, so each test starts empty.
     */
    private final List<Seen> seen = new ArrayList<>();
    /** Answers by path: status, body, delay in ms; a status of 0 drops the connection. */
    private final Map<String, Object[]> answers = new HashMap<>();
    private HttpServer server;

    @Before
    public void startServer() throws IOException {
        // Port 0 takes a free port and backlog 0 the system default. With no executor set,
        // requests are handled one at a time on the server's own thread, so a delayed answer also
        // holds back later requests.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Seen s = new Seen();
            s.method = exchange.getRequestMethod();
            s.path = exchange.getRequestURI().toString().substring(1);
            s.type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            // Header names are lowercased so the checks below need not match the client's casing,
            // and only each header's first value is kept.
            exchange.getRequestHeaders().forEach((name, values) -> s.headers.put(name.toLowerCase(), values.get(0)));
            s.body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            synchronized (seen) {
                seen.add(s);
            }
            // Answers are looked up by path without the query, while recorded paths keep it;
            // unknown paths get a success answer with needUpdate and forceUpdate both 0.
            Object[] answer = answers.getOrDefault(exchange.getRequestURI().getPath().substring(1),
                    new Object[]{200, "{\"code\":\"0\",\"msg\":\"ok\",\"data\":{\"needUpdate\":\"0\",\"forceUpdate\":\"0\"}}", 0});
            try {
                Thread.sleep((Integer) answer[2]);
            } catch (InterruptedException ignored) {
            }
            // Status 0 closes the exchange without sending headers, so the client's request ends
            // with no response, an I/O failure.
            if ((Integer) answer[0] == 0) {
                exchange.close();
                return;
            }
            byte[] bytes = ((String) answer[1]).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders((Integer) answer[0], bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // The canned order state lets the home screen load, with two amounts and two day choices,
        // and 1000000 and 7 preselected.
        answers.put("ex/order/progress", new Object[]{200, "{\"code\":\"0\",\"data\":{\"status\":\"0\",\"amount\":\"930000\","
                + "\"amountTypes\":{\"amounts\":[\"1000000\",\"2000000\"],\"select\":\"1000000\"},"
                + "\"daysTypes\":{\"days\":[\"7\",\"14\"],\"select\":\"7\"}}}", 0});
        // commit() writes at once, so the screens built in the tests already use this server.
        RuntimeEnvironment.getApplication().getSharedPreferences("developer", Context.MODE_PRIVATE).edit()
                .putString("server_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/").commit();
        AppConfig.INSTANCE.setUserId("081234567890");
        AppConfig.INSTANCE.setApiToken("token-rules");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void requestsFollowTheirEntriesWithHeadersOnEach() throws IOException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Building MainActivity is enough to send the version check.
        Seen version = await("ex/app/appVersion");
        assertEquals("POST", version.method);

        // Two positional values pair with the entry's names in order, sent as form fields.
        EventBus.INSTANCE.post(new LoanTerm("14", "2000000"));
        Seen amount = await("ex/order/calculateRealAmount");
        assertEquals("POST", amount.method);
        assertTrue(amount.type.startsWith("application/x-www-form-urlencoded"));
        // LoanTerm's first value, 14, pairs with days and the second, 2000000, with amount.
        assertEquals("days=14&amount=2000000", amount.body);

        // A GET entry sends no body; its answer reaches the screen on the main thread.
        answers.put("api/repay/invoice", new Object[]{200, "{\"code\":\"1\",\"msg\":\"Nothing to repay\"}", 0});
        Activity mart = Robolectric.buildActivity(RepaymentMartActivity.class).setup().get();
        Seen invoice = await("api/repay/invoice");
        assertEquals("GET", invoice.method);
        assertEquals("", invoice.body);
        // A code-1 answer over HTTP 200 leaves the repay screen at frame 4.
        Backend.waitFor(() -> RepayTest.frame(mart) == 4);
        assertEquals("Nothing to repay", ShadowToast.getTextOfLatestToast());

        for (Seen s : new Seen[]{version, amount, invoice}) {
            assertEquals("token-rules", s.headers.get("x-auth-token"));
            assertEquals(MarketUtils.getVersionName(), s.headers.get("version"));
            // The path is the assertion message, so a failure names the request that lacked a
            // header.
            assertTrue(s.path, s.headers.containsKey("deviceid") && s.headers.containsKey("channelid")
                    && s.headers.containsKey("channel") && s.headers.containsKey("lang"));
        }
    }

    @Test
    public void failuresNoNetworkLifecycleAndGoneOwners() {
        // An HTTP error reaches the failure handler with the server's msg; retry asks again.
        answers.put("api/repay/atm", new Object[]{500, "{\"msg\":\"Service down\"}", 0});
        Activity bank = Robolectric.buildActivity(RepaymentBankActivity.class).setup().get();
        // An HTTP error gives frame 3 instead of 4.
        Backend.waitFor(() -> RepayTest.frame(bank) == 3);
        assertEquals("Service down", ShadowToast.getTextOfLatestToast());
        retryButton(bank.findViewById(R.id.frameView)).performClick();
        // The retry sends a second request, which gets the same 500 and frame 3 again.
        Backend.waitFor(() -> count("api/repay/atm") == 2 && RepayTest.frame(bank) == 3);

        // An I/O failure too.
        answers.put("api/repay/invoice", new Object[]{0, "", 0});
        Activity mart = Robolectric.buildActivity(RepaymentMartActivity.class).setup().get();
        Backend.waitFor(() -> RepayTest.frame(mart) == 3);

        // Lifecycle callbacks: the title bar is busy from start to end.
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        ProgressBar busy = progressBar(about.getTitleBar());
        about.findViewById(R.id.textAboutUs).performClick();
        // The progress bar is visible right after the tap, before any answer, and it is gone once
        // the default version answer's toast has appeared.
        assertEquals(View.VISIBLE, busy.getVisibility());
        Backend.waitFor(() -> busy.getVisibility() == View.GONE && ShadowToast.getLatestToast() != null
                && ShadowToast.getTextOfLatestToast().equals(about.getString(R.string.new_version)));

        // An owner gone before the answer arrives gets nothing.
        answers.put("api/repay/invoice", new Object[]{200, "{\"code\":\"1\",\"msg\":\"Too late\"}", 300});
        ActivityController<RepaymentMartActivity> gone = Robolectric.buildActivity(RepaymentMartActivity.class).setup();
        // Destroyed right after setup, while the answer is delayed 300 ms, so the answer arrives
        // after the owner is gone.
        gone.pause().stop().destroy();
        int invoices = count("api/repay/invoice");
        Backend.waitFor(() -> count("api/repay/invoice") == invoices);
        // 600 ms is longer than the 300 ms delay, and idling the main looper runs anything the
        // answer posted, so a delivered toast would show here.
        sleep(600);
        ShadowLooper.idleMainLooper();
        assertFalse("Too late".equals(ShadowToast.getTextOfLatestToast()));

        // Without a network only the no-network handler runs, and nothing is sent.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        int before = seen.size();
        Activity offline = Robolectric.buildActivity(RepaymentMartActivity.class).setup().get();
        // With no active network, the failure frame and a dialog appear right after setup, without
        // waiting for any request.
        assertEquals(3, RepayTest.frame(offline));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowDialog.getLatestDialog().dismiss();
        EventBus.INSTANCE.post(new LoginEvent());
        // After the LoginEvent the dialog shows again, and 200 ms later the server has still
        // recorded nothing new.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        sleep(200);
        assertEquals(before, seen.size());
    }

    private Seen await(String path) {
        // Returns the first request recorded under the path; the list only grows within a test, so
        // null is not reached after the wait.
        Backend.waitFor(() -> count(path) > 0);
        synchronized (seen) {
            for (Seen s : seen) if (s.path.equals(path)) return s;
        }
        return null;
    }

    private int count(String path) {
        synchronized (seen) {
            int n = 0;
            for (Seen s : seen) if (s.path.equals(path)) n++;
            return n;
        }
    }

    /**
     * Searches depth-first in child order and returns the first Button found in this group or a
     * nested one, or null if there is none.
     */
    private static View retryButton(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button) return child;
            if (child instanceof ViewGroup && retryButton((ViewGroup) child) != null) return retryButton((ViewGroup) child);
        }
        return null;
    }

    private static ProgressBar progressBar(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ProgressBar) return (ProgressBar) child;
            if (child instanceof ViewGroup && progressBar((ViewGroup) child) != null) return progressBar((ViewGroup) child);
        }
        return null;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupt fails the test instead of cutting the sleep short unnoticed.
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads until the end of the stream; a request without a body ends at once, which gives
        // the empty body the GET check expects.
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
