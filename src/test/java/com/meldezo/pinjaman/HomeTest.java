/*
 * Checks the home tab of MainActivity against the test backend. The first test holds the backend's
 * lock to freeze the loading frame, then lets the state card load. It then points the app at a
 * closed port so that a resume shows the error frame, and uses that frame's retry to load again.
 * The second test reads the amount and day grids of the start card, picks other values and waits
 * for the amount the server computes. It then checks that Apply opens login when logged out, or
 * step 1 with the chosen values otherwise.
 */
package com.meldezo.pinjaman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.meldezo.pinjaman.preference.AppConfig;
import com.meldezo.pinjaman.ui.LoginActivity;
import com.meldezo.pinjaman.ui.MainActivity;
import com.meldezo.pinjaman.ui.PersonInfoActivity;
import com.meldezo.pinjaman.widgets.LoanStartCard;
import java.io.IOException;
import java.net.ServerSocket;
import loanserver.LoanServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @After
    public void tearDown() {
        AccountUi.reset();
    }

    /** Loading, then the start card; a failed request shows the error frame whose retry asks again. */
    @Test
    public void homeShowsStateCardAndRetriesAfterError() throws IOException {
        LoanServer server = Backend.use();
        ActivityController<MainActivity> main;
        String deadUrl;
        // Binding port 0 picks a free port, and closing the socket at once leaves nothing
        // listening there, so requests to this URL fail to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            deadUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        // The server answers nothing while its lock is held: the loading frame stays.
        synchronized (server) {
            main = AccountUi.openMain();
            ViewGroup frame = main.get().findViewById(R.id.frameView);
            // FrameView's own state views come first: 0 loading, 1 error, 2 empty; then the content.
            assertEquals(View.VISIBLE, frame.getChildAt(0).getVisibility());
            assertEquals(View.GONE, main.get().findViewById(R.id.cardContentView).getVisibility());
        }
        ViewGroup cards = main.get().findViewById(R.id.cardContentView);
        // Loaded means the cards container is shown, its first child is a LoanStartCard and the
        // computed amount text is filled in.
        Backend.waitFor(() -> cards.getVisibility() == View.VISIBLE && cards.getChildAt(0) instanceof LoanStartCard
                && ((TextView) cards.findViewById(R.id.realAmountText)).length() > 0);

        setServer(deadUrl);
        // Pausing and resuming makes the screen ask for its state again, this time at the dead
        // URL.
        main.pause().resume();
        ViewGroup frame = main.get().findViewById(R.id.frameView);
        Backend.waitFor(() -> frame.getChildAt(1).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, cards.getVisibility());

        // Backend.use() again, so the retry below reaches the live backend rather than the dead
        // port.
        Backend.use();
        ((ViewGroup) frame.getChildAt(1)).getChildAt(1).performClick();
        Backend.waitFor(() -> cards.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, frame.getChildAt(1).getVisibility());
        assertTrue(cards.getChildAt(0) instanceof LoanStartCard);
    }

    /** Grids from the state, a change posts LoanTerm and shows the computed amount, Apply opens login or step 1. */
    @Test
    public void startCardComputesAmountAndApplies() {
        Backend.use();
        ActivityController<MainActivity> main = AccountUi.openMain();
        ViewGroup cards = main.get().findViewById(R.id.cardContentView);
        Backend.waitFor(() -> cards.getChildAt(0) instanceof LoanStartCard
                && ((ViewGroup) cards.findViewById(R.id.selectGridLayout)).getChildCount() > 0);
        ViewGroup amounts = cards.findViewById(R.id.selectGridLayout);
        ViewGroup days = cards.findViewById(R.id.selectGridLayout2);
        TextView amount = cards.findViewById(R.id.realAmountText);
        assertEquals(5, amounts.getChildCount());
        assertEquals(2, days.getChildCount());
        assertEquals("Rp 1000000", ((TextView) amounts.getChildAt(1).findViewById(R.id.cardTextView)).getText().toString());
        assertTrue(amounts.getChildAt(1).isSelected());
        assertEquals("7 hari", ((TextView) days.getChildAt(0).findViewById(R.id.cardTextView)).getText().toString());
        assertTrue(days.getChildAt(0).isSelected());
        // The preselected pair, 1000000 over 7 days, comes back as 930000.
        assertEquals("Rp 930000", amount.getText().toString());

        amounts.getChildAt(2).performClick();
        // Picking the third amount (1500000, as the Apply extras show) keeps 7 days and gives
        // 1395000; switching to 14 days then gives 1290000.
        Backend.waitFor(() -> amount.getText().toString().equals("Rp 1395000"));
        days.getChildAt(1).performClick();
        Backend.waitFor(() -> amount.getText().toString().equals("Rp 1290000"));

        View apply = cards.findViewById(R.id.btnNext);
        AppConfig.INSTANCE.setUserId(""); // logged out (AppConfig outlives each test's app)
        apply.performClick();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        AppConfig.INSTANCE.setUserId(AccountUi.newPhone());
        apply.performClick();
        Intent step1 = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PersonInfoActivity.class.getName(), step1.getComponent().getClassName());
        // The extras carry the raw selected values as strings, without the Rp prefix or the day
        // label.
        assertEquals("1500000", step1.getStringExtra("amounts"));
        assertEquals("14", step1.getStringExtra("date"));
    }

    private static void setServer(String url) {
        // commit() writes synchronously, so the next request already reads the new server_url.
        RuntimeEnvironment.getApplication().getSharedPreferences("developer", Context.MODE_PRIVATE).edit().putString("server_url", url).commit();
    }
}
