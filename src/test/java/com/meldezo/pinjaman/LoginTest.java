/*
 * Drives login and registration against the test backend with a test clock. The first test taps
 * the Mine tab while logged out and follows the started intents from MainActivity to LoginActivity
 * to RegistActivity. It registers with SMS and picture codes read from the backend, then logs in
 * and checks that one LoginEvent is posted, the session is stored and the Mine tab ends selected.
 * The second test checks the form rules before anything is sent. The third fails the password
 * three times and checks that the picture code then appears and guards the next attempts.
 */
package com.meldezo.pinjaman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import com.cz.library.widget.editlayout.EditLayout;
import com.meldezo.pinjaman.action.PendingActions;
import com.meldezo.pinjaman.event.EventBus;
import com.meldezo.pinjaman.loan.LoginEvent;
import com.meldezo.pinjaman.preference.AppConfig;
import com.meldezo.pinjaman.ui.LoginActivity;
import com.meldezo.pinjaman.ui.LoginFragment;
import com.meldezo.pinjaman.ui.MainActivity;
import com.meldezo.pinjaman.ui.PictureCodeDialog;
import com.meldezo.pinjaman.ui.RegistActivity;
import com.meldezo.pinjaman.ui.RegistFragment;
import com.meldezo.pinjaman.widgets.TabHost;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import loanserver.LoanServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        AccountUi.reset();
        AccountUi.useTestClock();
        // Takes out whatever PendingActions holds under 1 before the test runs, so only actions
        // queued during this test remain.
        PendingActions.INSTANCE.takePendingActions(1);
    }

    @After
    public void tearDown() {
        AccountUi.reset();
    }

    /** Register from Login's menu, then login: the Mine tab that waited for it is selected. */
    @Test
    public void registerThenLoginRunsTheWaitingAction() {
        LoanServer server = Backend.use();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabHost tabs = main.findViewById(R.id.tabHost);
        AccountUi.tap(tabs.getChildAt(1));
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();

        AccountUi.tap(AccountUi.withText(login.findViewById(R.id.titleBar), login.getString(R.string.regist)));
        Intent toRegist = shadowOf(login).getNextStartedActivity();
        // Type 0 is the extra Login sets when it opens registration from its menu.
        assertEquals(0, toRegist.getIntExtra("type", -1));
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class, toRegist).setup().get();
        View protocol = regist.findViewById(R.id.protocolText);
        // The protocol link is not yet visible right after setup, so the test waits for it before
        // tapping.
        Backend.waitFor(() -> protocol.getVisibility() == View.VISIBLE);
        AccountUi.tap(protocol);
        // The protocol page opens in the web view at the backend's base URL plus page/protocol.
        assertEquals(server.baseUrl() + "page/protocol", shadowOf(regist).getNextStartedActivity().getStringExtra("turl"));

        View form = regist.findViewById(R.id.llContent);
        // The phone is typed without its 62 prefix, and the backend keys the account as
        // 628129990001, as the SMS lookup below shows.
        AccountUi.type(form, R.id.editPhone, "8129990001");
        AccountUi.tap(regist, R.id.smsCode);
        PictureCodeDialog dialog = ((RegistFragment) AccountUi.content(regist)).getPictureCodeDialog();
        // The dialog has a code id only once its image has been fetched, and the backend's code
        // for that id is the answer typed next.
        Backend.waitFor(() -> dialog.getCodeId() != null);
        AccountUi.type(dialog.getView(), R.id.etImageCode, server.imageCode(dialog.getCodeId()));
        AccountUi.tap(dialog.getView().findViewById(R.id.tvSubmit));
        Backend.waitFor(() -> !dialog.isAdded());
        // After the picture code is accepted, the SMS button stays disabled.
        assertFalse(regist.findViewById(R.id.smsCode).isEnabled());
        AccountUi.type(form, R.id.editSmsCode, server.smsCode("628129990001"));
        AccountUi.type(form, R.id.editPassWord, "rahasia1");
        AccountUi.tap(regist, R.id.textLogin);
        Backend.waitFor(regist::isFinishing);
        // Registration finishes RegistActivity but not LoginActivity, which the login below
        // reuses.
        assertEquals("Registration complete", ShadowToast.getTextOfLatestToast());

        List<Object> events = new ArrayList<>();
        // The subscription covers only the login step, so a count of one shows that login posts
        // exactly one LoginEvent; the lambda returns Unit because the bus takes a Kotlin function.
        EventBus.INSTANCE.subscribe(this, LoginEvent.class, e -> {
            events.add(e);
            return Unit.INSTANCE;
        });
        View content = login.findViewById(R.id.llContent);
        AccountUi.type(content, R.id.editPhone, "8129990001");
        AccountUi.type(content, R.id.editPassWord, "rahasia1");
        AccountUi.tap(login, R.id.textLogin);
        Backend.waitFor(login::isFinishing);
        EventBus.INSTANCE.unregister(this);
        assertEquals("628129990001", AppConfig.INSTANCE.getUserId());
        assertNotEquals("", AppConfig.INSTANCE.getApiToken());
        assertEquals(1, events.size());
        // The Mine tab tapped while logged out ends selected, and MainActivity stays open.
        assertTrue(tabs.getChildAt(1).isSelected());
        assertFalse(main.isFinishing());
    }

    /** Phone and password rules: each gives its message and nothing is sent; the eye icon shows and hides the password. */
    @Test
    public void phoneAndPasswordRulesSendNothing() throws Exception {
        Backend.use();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View content = login.findViewById(R.id.llContent);
        View button = login.findViewById(R.id.textLogin);
        AccountUi.type(content, R.id.editPhone, "0812345678");
        // The button needs both fields filled, so a phone alone, even one starting with 0, leaves
        // it disabled.
        assertFalse(button.isEnabled());
        AccountUi.type(content, R.id.editPassWord, "rahasia");
        assertTrue(button.isEnabled());
        AccountUi.assertPhoneAndPasswordRules(login, "8123456789");

        // The eye icon swaps the editor's transformation method: the first tap shows the password
        // and the second hides it again.
        EditText password = ((EditLayout) login.findViewById(R.id.editPassWord)).getEditor();
        AccountUi.tap(login, R.id.textPassEye);
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        AccountUi.tap(login, R.id.textPassEye);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    /** Wrong passwords give the server's message; 0008 shows the picture code with a fresh image, a wrong code brings another. */
    @Test
    public void repeatedFailuresAskForThePictureCode() throws Exception {
        LoanServer server = Backend.use();
        AccountUi.register(server, "628129990002", "rahasia2");
        // MainActivity is built first so the end can check that a successful login leaves it open.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginFragment fragment = (LoginFragment) AccountUi.content(login);
        View content = login.findViewById(R.id.llContent);
        View imageCode = login.findViewById(R.id.etImageCode);
        AccountUi.type(content, R.id.editPhone, "8129990002");
        for (int i = 1; i <= 3; i++) {
            // Clearing toasts each round makes the wait see this round's message, not the previous
            // one.
            ShadowToast.reset();
            AccountUi.type(content, R.id.editPassWord, "salah" + i);
            AccountUi.tap(login, R.id.textLogin);
            Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Wrong phone number or password", ShadowToast.getTextOfLatestToast());
            // The picture code field and its image appear only on the third failure, not before.
            assertEquals(i == 3 ? View.VISIBLE : View.GONE, imageCode.getVisibility());
            assertEquals(i == 3, login.findViewById(R.id.wvImageCode).isShown());
        }
        Backend.waitFor(() -> fragment.getMcodeId() != null);
        // With the picture code shown and still empty, login is disabled.
        assertFalse(login.findViewById(R.id.textLogin).isEnabled());
        String first = fragment.getMcodeId();
        AccountUi.tap(login, R.id.wvImageCode);
        // Tapping the image asks for a new code, which shows as a new code id.
        Backend.waitFor(() -> !first.equals(fragment.getMcodeId()));

        String second = fragment.getMcodeId();
        AccountUi.type(content, R.id.editPassWord, "rahasia2");
        AccountUi.type(content, R.id.etImageCode, "0000");
        AccountUi.tap(login, R.id.textLogin);
        // A rejected code fetches a new image id, empties the field and toasts the prompt.
        Backend.waitFor(() -> !second.equals(fragment.getMcodeId()));
        assertEquals("", ((EditLayout) imageCode).getText().toString());
        assertEquals("Enter the picture code", ShadowToast.getTextOfLatestToast());

        // With the right password and the backend's code for the current image, login succeeds and
        // closes the screen.
        AccountUi.type(content, R.id.etImageCode, server.imageCode(fragment.getMcodeId()));
        AccountUi.tap(login, R.id.textLogin);
        Backend.waitFor(login::isFinishing);
        assertEquals("628129990002", AppConfig.INSTANCE.getUserId());
        assertFalse(main.isFinishing());
    }
}
