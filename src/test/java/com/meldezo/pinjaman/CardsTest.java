/*
 * Walks one account's order through the back-office statuses and checks the card MainActivity
 * shows for each. Each step sets the status on the server. refresh() then pauses and resumes the
 * activity and waits for the expected card class in cardContentView's first slot, so the steps
 * depend on running in this order. The device ids and the phone-state permission are set before
 * the rejected state so the partner link can be built from them.
 */
package com.meldezo.pinjaman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.Manifest;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import com.meldezo.pinjaman.lookup.AppContext;
import com.meldezo.pinjaman.ui.FeedBackActivity;
import com.meldezo.pinjaman.ui.MainActivity;
import com.meldezo.pinjaman.widgets.LoanFailStateView;
import com.meldezo.pinjaman.widgets.LoanRepaymentCard;
import com.meldezo.pinjaman.widgets.LoanStartCard;
import com.meldezo.pinjaman.widgets.LoanStateCard;
import com.meldezo.pinjaman.widgets.LoanSuccessStateView;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import loanserver.LoanServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CardsTest {
    /**
     * Set once the activity opens; refresh() needs it.
     */
    private ActivityController<MainActivity> main;

    @After
    public void tearDown() {
        AccountUi.reset();
    }

    /** The home card follows the order status the back office sets. */
    @Test
    public void homeCardFollowsOrderStatus() {
        LoanServer server = Backend.use();
        String phone = AccountUi.session(server, AccountUi.newPhone());
        // The status is set before the activity opens, so the very first load already returns a
        // state card.
        AccountUi.order(server, phone, 2, null);
        main = AccountUi.openMain();
        ViewGroup cards = main.get().findViewById(R.id.cardContentView);
        Backend.waitFor(() -> cards.getChildAt(0) instanceof LoanStateCard);
        assertEquals(View.GONE, cards.findViewById(R.id.btnNext).getVisibility());
        assertEquals("Rp 1000000", text(cards, R.id.textLoanAcount));

        // 5: lending failed; its button closes the order and the start card returns.
        AccountUi.order(server, phone, 5, null);
        refresh(cards, LoanStateCard.class);
        // The button shows only after the answer arrives, so the test waits for it before
        // clicking.
        Backend.waitFor(() -> cards.findViewById(R.id.btnNext).getVisibility() == View.VISIBLE);
        cards.findViewById(R.id.btnNext).performClick();
        Backend.waitFor(() -> cards.getChildAt(0) instanceof LoanStartCard);
        // The click closes the order on the server, which then holds none for phone.
        assertNull(server.order(phone));

        // 3: rejected; a partner's link opens with the ids filled in.
        Context app = AppContext.getAppContext();
        // The android id, the permission and the device id let the link fill its android_id and
        // imei parameters.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        AccountUi.order(server, phone, 3, null);
        refresh(cards, LoanFailStateView.class);
        // Lets the list's posted work run for 100 ms of looper time before the list is read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        RecyclerView list = (RecyclerView) ((ViewGroup) cards.findViewById(R.id.ProRecyclerView)).getChildAt(0);
        // Four entries, with the partner at adapter position 2.
        assertEquals(4, list.getAdapter().getItemCount());
        View partner = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("PinjamCepat", ((TextView) partner).getText().toString());
        // Cleared so the next started activity is the one this click starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        partner.performClick();
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Uri uri = link.getData();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("PinjamCepat", uri.getQueryParameter("name"));
        assertEquals(phone, uri.getQueryParameter("clickid"));
        assertEquals("a1b2c3d4e5f60718", uri.getQueryParameter("android_id"));
        assertEquals("356938035643809", uri.getQueryParameter("imei"));
        // No '{' in the link means every placeholder in it was filled.
        assertTrue(uri.toString().indexOf('{') < 0);

        // 6: paid out, two days overdue: the amount due grows by 1% a day; repay methods open their screens.
        long deadLine = System.currentTimeMillis() - 2 * 86400000L + 60000;
        AccountUi.order(server, phone, 6, deadLine);
        refresh(cards, LoanSuccessStateView.class);
        assertEquals("Rp 1020000", text(cards, R.id.textAmount));
        assertEquals("Jatuh tempo: " + new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date(deadLine)),
                text(cards, R.id.textDate));
        assertEquals("Terlambat 2 hari", text(cards, R.id.textOverdue));
        ViewGroup methods = cards.findViewById(R.id.modePayGridLayout);
        assertEquals(2, methods.getChildCount());

        // 7: repayment; its link opens feedback.
        AccountUi.order(server, phone, 7, null);
        refresh(cards, LoanRepaymentCard.class);
        cards.findViewById(R.id.textPronlem).performClick();
        assertEquals(FeedBackActivity.class.getName(), nextStarted());
    }

    /** Returning to the screen asks for the state again. */
    private void refresh(ViewGroup cards, Class<?> card) {
        // The resume asks the server again. Waiting on the card class keeps the next step from
        // reading the old card.
        main.pause().resume();
        Backend.waitFor(() -> card.isInstance(cards.getChildAt(0)));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Consumes the application's next started activity, so each call returns a different one.
     */
    private static String nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }
}
