/*
 * Robolectric tests of RegistActivity against a LoanServer from Backend.use(), covering both the
 * register and the password-reset modes. Each test opens the screen, fills the form inside
 * llContent through AccountUi helpers and taps buttons. Because server answers arrive
 * asynchronously, each test waits with Backend.waitFor before it asserts toasts, visibility or
 * server state. An SMS code is only issued after the PictureCodeDialog opened by the SMS button
 * gets back the image code that the server holds for the dialog's code id. setUp and tearDown
 * bracket every test with AccountUi's test clock and reset.
 */
package com.meldezo.pinjaman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.cz.library.widget.editlayout.EditLayout;
import com.meldezo.pinjaman.ui.LoginActivity;
import com.meldezo.pinjaman.ui.PictureCodeDialog;
import com.meldezo.pinjaman.ui.RegistActivity;
import com.meldezo.pinjaman.ui.RegistFragment;
import java.util.concurrent.TimeUnit;
import loanserver.LoanServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegistTest {

    @Before
    public void setUp() {
        // Runs before every test, so the countdown checks that move time with ShadowLooper run
        // under AccountUi's test clock.
        AccountUi.useTestClock();
    }

    @After
    public void tearDown() {
        // Runs after every test, even a failed one, so AccountUi state does not carry into the
        // next test.
        AccountUi.reset();
    }

    /**
     * Runs the full create-to-resume lifecycle with the "type" extra; 0 is register mode, and
     * forgotPasswordResetsIt shows Login sending 1 for reset.
     */
    private static RegistActivity open(int type) {
        return Robolectric.buildActivity(RegistActivity.class, new Intent().putExtra("type", type)).setup().get();
    }

    /** The picture-code dialog the SMS button opened, once its image has come. */
    private static PictureCodeDialog pictureCode(RegistActivity regist) {
        PictureCodeDialog dialog = ((RegistFragment) AccountUi.content(regist)).getPictureCodeDialog();
        // The dialog is awaited rather than read at once: its code id stays null until the image
        // answer arrives, and server.imageCode needs that id to return the matching answer.
        Backend.waitFor(() -> dialog.isAdded() && dialog.getCodeId() != null);
        return dialog;
    }

    /** Reset: Login's forgot-password link opens type 1, without protocol line; the SMS code resets the password. */
    @Test
    public void forgotPasswordResetsIt() throws Exception {
        LoanServer server = Backend.use();
        // The account must already exist, with old password "lama", so the reset has a password to
        // replace.
        AccountUi.register(server, "628129990003", "lama");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AccountUi.tap(login, R.id.textForgetPass);
        Intent next = shadowOf(login).getNextStartedActivity();
        // The -1 default makes a missing extra fail the check instead of passing as register mode
        // 0.
        assertEquals(1, next.getIntExtra("type", -1));
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class, next).setup().get();
        assertEquals(View.GONE, regist.findViewById(R.id.protocolText).getVisibility());
        assertEquals(regist.getString(R.string.reset_pass), ((TextView) regist.findViewById(R.id.textLogin)).getText().toString());

        View form = regist.findViewById(R.id.llContent);
        // The number is typed without the 62 prefix, while the server keys codes by the full
        // number, as the smsCode lookups below show.
        AccountUi.type(form, R.id.editPhone, "8129990003");
        AccountUi.tap(regist, R.id.smsCode);
        PictureCodeDialog dialog = pictureCode(regist);
        AccountUi.type(dialog.getView(), R.id.etImageCode, server.imageCode(dialog.getCodeId()));
        AccountUi.tap(dialog.getView().findViewById(R.id.tvSubmit));
        // Both conditions are needed, because the next line reads the code and would type null if
        // it had not been issued yet.
        Backend.waitFor(() -> server.smsCode("628129990003") != null && !dialog.isAdded());
        AccountUi.type(form, R.id.editSmsCode, server.smsCode("628129990003"));
        AccountUi.type(form, R.id.editPassWord, "baru1234");
        AccountUi.tap(regist, R.id.textLogin);
        // Finishing is the sign that the reset call came back, so the toast is read only after it.
        Backend.waitFor(regist::isFinishing);
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());
    }

    /** SMS button: phone rules, empty and wrong picture codes, a number changed meanwhile (a fresh image), then the 60 s countdown. */
    @Test
    public void smsButtonRulesPictureCodeAndCountdown() {
        LoanServer server = Backend.use();
        RegistActivity regist = open(0);
        View form = regist.findViewById(R.id.llContent);
        TextView sms = regist.findViewById(R.id.smsCode);
        // Each pair is an input and its expected toast: an empty field gives input_phone_num, a
        // leading 0 gives input_none_zero, and eight digits or a leading 9 give input_phone_error.
        // The input doubles as the assertion message, so a failure names its case.
        String[][] cases = {{"", regist.getString(R.string.input_phone_num)},
                {"0812345678", regist.getString(R.string.input_none_zero)},
                {"81234567", regist.getString(R.string.input_phone_error)},
                {"9123456789", regist.getString(R.string.input_phone_error)}};
        for (String[] c : cases) {
            AccountUi.type(form, R.id.editPhone, c[0]);
            AccountUi.tap(sms);
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
        }
        PictureCodeDialog dialog = ((RegistFragment) AccountUi.content(regist)).getPictureCodeDialog();
        // None of the rejected numbers may have opened the dialog.
        assertFalse(dialog.isAdded());

        AccountUi.type(form, R.id.editPhone, "8129990004");
        AccountUi.tap(sms);
        pictureCode(regist);
        EditLayout code = dialog.getView().findViewById(R.id.etImageCode);
        View submit = dialog.getView().findViewById(R.id.tvSubmit);
        AccountUi.tap(submit);
        // An empty picture code is refused locally with the EditLayout's own error text as the
        // toast.
        assertEquals(code.getEditError(), ShadowToast.getTextOfLatestToast());
        String first = dialog.getCodeId();
        // A wrong code makes the dialog load a new image, so the wait watches for a code id
        // different from first.
        code.setEditText("0000");
        AccountUi.tap(submit);
        Backend.waitFor(() -> !first.equals(dialog.getCodeId()));
        assertEquals("Wrong picture code", ShadowToast.getTextOfLatestToast());
        // After a refusal the field is emptied, the dialog stays open, the SMS button stays
        // enabled and the server holds no SMS code.
        assertEquals("", code.getText().toString());
        assertTrue(dialog.isAdded());
        assertTrue(sms.isEnabled());
        assertNull(server.smsCode("628129990004"));
        String second = dialog.getCodeId();
        // A phone changed to an invalid number while the dialog is open is caught on submit, and a
        // fresh image still replaces the old one.
        AccountUi.type(form, R.id.editPhone, "81234");
        code.setEditText("ABCD");
        AccountUi.tap(submit);
        assertEquals(regist.getString(R.string.input_phone_error), ShadowToast.getTextOfLatestToast());
        Backend.waitFor(() -> !second.equals(dialog.getCodeId()));
        assertEquals("", code.getText().toString());
        AccountUi.type(form, R.id.editPhone, "8129990004");

        // The answer is read from the server for the current id, so this submit is the one that
        // succeeds.
        code.setEditText(server.imageCode(dialog.getCodeId()));
        AccountUi.tap(submit);
        Backend.waitFor(() -> !dialog.isAdded());
        assertNotEquals(null, server.smsCode("628129990004"));
        assertFalse(sms.isEnabled());
        // One second of main-looper time shows 59 left; 59 more complete the 60 s, re-enabling the
        // button with its default label.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(regist.getString(R.string.count_down_seconds, 59), sms.getText().toString());
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertTrue(sms.isEnabled());
        assertEquals("Kirim kode", sms.getText().toString());
    }

    /** Register button: phone and password rules send nothing; the server's refusal (wrong SMS code) shows its message. */
    @Test
    public void registerRulesAndRefusal() throws Exception {
        Backend.use();
        RegistActivity regist = open(0);
        View form = regist.findViewById(R.id.llContent);
        View button = regist.findViewById(R.id.textLogin);
        AccountUi.type(form, R.id.editPhone, "8129990005");
        AccountUi.type(form, R.id.editSmsCode, "123456");
        // With phone and SMS code filled but no password, the register button stays disabled.
        assertFalse(button.isEnabled());
        AccountUi.assertPhoneAndPasswordRules(regist, "8129990005");

        // "rahasia" passes the local rules, but 123456 was never issued, so only the server can
        // refuse it; the toast is awaited because the answer is asynchronous, and the screen must
        // stay open.
        AccountUi.type(form, R.id.editPassWord, "rahasia");
        AccountUi.tap(button);
        Backend.waitFor(() -> "Wrong SMS code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(regist.isFinishing());
    }
}
