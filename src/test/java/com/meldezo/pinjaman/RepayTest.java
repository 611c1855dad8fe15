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
import com.google.gson.JsonParser;
import com.meldezo.pinjaman.lookup.AppContext;
import com.meldezo.pinjaman.preference.AppConfig;
import com.meldezo.pinjaman.ui.MainActivity;
import com.meldezo.pinjaman.ui.RepaymentBankActivity;
import com.meldezo.pinjaman.ui.RepaymentMartActivity;
import com.meldezo.pinjaman.ui.WebViewActivity;
import com.meldezo.pinjaman.widgets.FrameView;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import loanserver.LoanServer;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RepayTest {

    private static final OkHttpClient http = new OkHttpClient();
    private static long nextPhone = 81200000000L + (System.nanoTime() % 1000000) * 1000;

    @Test
    public void martRepaymentFromSuccessCard() {
        LoanServer server = Backend.use();
        String phone = logIn(server, 6);
        Activity mart = repayScreen(0, RepaymentMartActivity.class);
        Backend.waitFor(() -> frame(mart) == 0);
        String orderId = server.order(phone).get("orderId").getAsString();
        String date = new SimpleDateFormat("dd-MM-yyyy").format(new Date(server.order(phone).get("deadLine").getAsLong()));
        assertEquals("8808" + orderId, text(mart, R.id.textRepaymentCode));
        assertEquals(AppContext.getString2(R.string.amount_unit, "1000000"), text(mart, R.id.textAmount));
        assertEquals(AppContext.getString2(R.string.effectivetime, date), text(mart, R.id.textDateEffective));
        ViewGroup notes = mart.findViewById(R.id.gridNote);
        assertEquals(4, notes.getChildCount());
        assertEquals("1.", ((TextView) notes.getChildAt(0).findViewById(R.id.textNum)).getText().toString());
        assertEquals("4.", ((TextView) notes.getChildAt(3).findViewById(R.id.textNum)).getText().toString());
        assertEquals("Pay Rp 1000000 in cash.", ((TextView) notes.getChildAt(1).findViewById(R.id.textBody)).getText().toString());

        // Once the loan is repaid the server answers a non-"0" code: the empty frame.
        status(server, phone, 2);
        Activity again = Robolectric.buildActivity(RepaymentMartActivity.class).setup().get();
        Backend.waitFor(() -> frame(again) == 4);
    }

    @Test
    public void bankTransferFromSuccessCardAndGuideRows() {
        LoanServer server = Backend.use();
        String phone = logIn(server, 6);
        Activity bank = repayScreen(1, RepaymentBankActivity.class);
        Backend.waitFor(() -> frame(bank) == 0 && ((ViewGroup) bank.findViewById(R.id.mselectGridLayout)).getChildCount() == 3);
        JsonObject order = server.order(phone);
        String date = new SimpleDateFormat("dd-MM-yyyy").format(new Date(order.get("deadLine").getAsLong()));
        EditLayout first = ((ViewGroup) bank.findViewById(R.id.mselectGridLayout)).getChildAt(0).findViewById(R.id.editLayout);
        assertEquals(String.format("014%010d", order.get("orderId").getAsLong()), first.getEditor().getText().toString());
        assertEquals("014", first.getEditor().getHint().toString());
        assertEquals(View.VISIBLE, bank.findViewById(R.id.cardContentView1).getVisibility());
        assertEquals(AppContext.getString2(R.string.amount_unit, "1000000"), text(bank, R.id.textAmount));
        assertEquals(AppContext.getString2(R.string.repaydatte, date), text(bank, R.id.textDate));

        bank.findViewById(R.id.btText3).performClick();
        Intent web = shadowOf(bank).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("turl").startsWith("https://static.example/BRI.html?date="));
    }

    /** Home shows the success card; a tap on repay method [index] opens [screen], which is started here. */
    static Activity repayScreen(int index, Class<? extends Activity> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.waitFor(() -> {
            ViewGroup methods = main.findViewById(R.id.modePayGridLayout);
            return methods != null && methods.getChildCount() == 2;
        });
        ((ViewGroup) main.findViewById(R.id.modePayGridLayout)).getChildAt(index).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The frame a FrameView shows: 0 content, 1 loading, 3 error, 4 empty. */
    static int frame(Activity activity) {
        FrameView frameView = activity.findViewById(R.id.frameView);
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
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A new user registered on the server and logged in to the app; with an order in [status] when it is above 0. */
    static String logIn(LoanServer server, int status) {
        JsonObject login = register(server);
        String phone = login.getAsJsonObject("data").get("phoneNo").getAsString();
        String token = login.getAsJsonObject("data").get("token").getAsString();
        AppConfig.INSTANCE.setUserId(phone);
        AppConfig.INSTANCE.setApiToken(token);
        if (status > 0) {
            post(server, "ex/order/applyOrder", token, RequestBody.create(MediaType.parse("application/json"),
                    "{\"amount\":\"1000000\",\"days\":\"7\",\"name\":\"Siti\",\"idCardNo\":\"3174011234560001\"}"));
            status(server, phone, status);
        }
        return phone;
    }

    /** Registers a new phone number through the server's picture-code and SMS steps; returns the login answer. */
    static JsonObject register(LoanServer server) {
        String phone = "0" + (nextPhone++);
        JsonObject image = call(server, new Request.Builder().url(server.baseUrl() + "ex/user/validate/imageCode"), null);
        String imageCodeId = image.getAsJsonObject("data").get("imageCodeId").getAsString();
        post(server, "ex/user/validate/smsCode", null, new FormBody.Builder().add("phoneNo", phone)
                .add("imageCodeId", imageCodeId).add("imageCode", server.imageCode(imageCodeId)).build());
        post(server, "ex/user/register/pwd", null, new FormBody.Builder().add("phoneNo", phone)
                .add("smsCode", server.smsCode(phone)).add("password", "secret12").build());
        return post(server, "ex/user/login/form", null, new FormBody.Builder().add("phoneNo", phone).add("password", "secret12").build());
    }

    static void status(LoanServer server, String phone, int status) {
        post(server, "operator/orderStatus", null, new FormBody.Builder().add("phoneNo", phone).add("status", String.valueOf(status)).build());
    }

    private static JsonObject post(LoanServer server, String path, String token, RequestBody body) {
        return call(server, new Request.Builder().url(server.baseUrl() + path).post(body), token);
    }

    private static JsonObject call(LoanServer server, Request.Builder request, String token) {
        if (token != null) request.header("x-auth-token", token);
        try (okhttp3.Response response = http.newCall(request.build()).execute()) {
            JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
            assertEquals(answer.toString(), "0", answer.get("code").getAsString());
            return answer;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
