/*
 * Robolectric tests of the two repayment screens reached from the home screen's success card. Each
 * test creates a session and an order on the LoanServer through AccountUi, then uses repayScreen
 * to open MainActivity, tap a repay method and start the activity that the tap launched. The tests
 * wait with frame until the FrameView shows content. They then compare the screen texts with
 * values built from the server's stored order. frame and text are package-private, so other tests
 * can reuse them.
 */
package com.meldezo.pinjaman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import com.cz.library.widget.editlayout.EditLayout;
import com.google.gson.JsonObject;
import com.meldezo.pinjaman.lookup.AppContext;
import com.meldezo.pinjaman.ui.MainActivity;
import com.meldezo.pinjaman.ui.RepaymentBankActivity;
import com.meldezo.pinjaman.ui.RepaymentMartActivity;
import com.meldezo.pinjaman.ui.WebViewActivity;
import com.meldezo.pinjaman.widgets.FrameView;
import java.text.SimpleDateFormat;
import java.util.Date;
import loanserver.LoanServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RepayTest {

    @After
    public void tearDown() {
        AccountUi.reset();
    }

    @Test
    public void martRepaymentFromSuccessCard() {
        LoanServer server = Backend.use();
        String phone = AccountUi.session(server, AccountUi.newPhone());
        // This order is what lets home show the success card with the two repay methods that
        // repayScreen waits for.
        AccountUi.order(server, phone, 6, null);
        Activity mart = repayScreen(0, RepaymentMartActivity.class);
        Backend.waitFor(() -> frame(mart) == 0);
        String orderId = server.order(phone).get("orderId").getAsString();
        // deadLine is read as epoch milliseconds and formatted in the default time zone as
        // dd-MM-yyyy, the same form the screen prints.
        String date = new SimpleDateFormat("dd-MM-yyyy").format(new Date(server.order(phone).get("deadLine").getAsLong()));
        // The repayment code is a fixed prefix followed by the orderId text unchanged.
        assertEquals("8808" + orderId, text(mart, R.id.textRepaymentCode));
        assertEquals(AppContext.getString2(R.string.amount_unit, "1000000"), text(mart, R.id.textAmount));
        assertEquals(AppContext.getString2(R.string.effectivetime, date), text(mart, R.id.textDateEffective));
        ViewGroup notes = mart.findViewById(R.id.gridNote);
        // Four guide notes are expected, numbered "1." to "4."; the second note carries the order
        // amount.
        assertEquals(4, notes.getChildCount());
        assertEquals("1.", ((TextView) notes.getChildAt(0).findViewById(R.id.textNum)).getText().toString());
        assertEquals("4.", ((TextView) notes.getChildAt(3).findViewById(R.id.textNum)).getText().toString());
        assertEquals("Pay Rp 1000000 in cash.", ((TextView) notes.getChildAt(1).findViewById(R.id.textBody)).getText().toString());

        // Once the loan is repaid the server answers a non-"0" code: the empty frame.
        AccountUi.order(server, phone, 2, null);
        // The activity is started without home's intent, because the empty frame (4) comes from
        // the server's answer alone.
        Activity again = Robolectric.buildActivity(RepaymentMartActivity.class).setup().get();
        Backend.waitFor(() -> frame(again) == 4);
    }

    @Test
    public void bankTransferFromSuccessCardAndGuideRows() {
        LoanServer server = Backend.use();
        String phone = AccountUi.session(server, AccountUi.newPhone());
        AccountUi.order(server, phone, 6, null);
        Activity bank = repayScreen(1, RepaymentBankActivity.class);
        // Content and the three guide rows are awaited together, so the row reads below never see
        // a partly filled grid.
        Backend.waitFor(() -> frame(bank) == 0 && ((ViewGroup) bank.findViewById(R.id.mselectGridLayout)).getChildCount() == 3);
        JsonObject order = server.order(phone);
        String date = new SimpleDateFormat("dd-MM-yyyy").format(new Date(order.get("deadLine").getAsLong()));
        EditLayout first = ((ViewGroup) bank.findViewById(R.id.mselectGridLayout)).getChildAt(0).findViewById(R.id.editLayout);
        // The first row shows "014" and the order id zero-padded to ten digits; for example, id
        // 100001 gives 0140000100001.
        assertEquals(String.format("014%010d", order.get("orderId").getAsLong()), first.getEditor().getText().toString());
        assertEquals("014", first.getEditor().getHint().toString());
        assertEquals(View.VISIBLE, bank.findViewById(R.id.cardContentView1).getVisibility());
        assertEquals(AppContext.getString2(R.string.amount_unit, "1000000"), text(bank, R.id.textAmount));
        assertEquals(AppContext.getString2(R.string.repaydatte, date), text(bank, R.id.textDate));

        // The third guide button must start WebViewActivity, with the page address under the
        // "turl" extra carrying a date query.
        bank.findViewById(R.id.btText3).performClick();
        Intent web = shadowOf(bank).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("turl").startsWith("https://static.example/BRI.html?date="));
    }

    /** Home shows the success card; a tap on repay method [index] opens [screen], which is started here. */
    static Activity repayScreen(int index, Class<? extends Activity> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.waitFor(() -> {
            // findViewById gives null while the grid is not yet in the view tree, so the check
            // guards both null and an unfilled grid.
            ViewGroup methods = main.findViewById(R.id.modePayGridLayout);
            return methods != null && methods.getChildCount() == 2;
        });
        ((ViewGroup) main.findViewById(R.id.modePayGridLayout)).getChildAt(index).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The exact intent that home fired is reused, so the screen gets the same extras as in the
        // app.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The frame a FrameView shows: 0 content, 1 loading, 3 error, 4 empty. */
    static int frame(Activity activity) {
        FrameView frameView = activity.findViewById(R.id.frameView);
        // Only the first visible child decides the result: a ScrollView is content, a ProgressBar
        // is loading, any other TextView is empty, and anything else is error. With no visible
        // child the result is -1, which matches no expected frame.
        for (int i = 0; i < frameView.getChildCount(); i++) {
            View child = frameView.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) continue;
            if (child instanceof ScrollView) return 0;
            if (child instanceof ProgressBar) return 1;
            return child instanceof TextView ? 4 : 3;
        }
        return -1;
    }

    static String text(Activity activity, int id) {
        // Throws ClassCastException when the id is not a TextView, and NullPointerException when
        // the id is not in the activity.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
