/*
 * Drives the loan application screens one at a time under Robolectric against the server returned
 * by Backend.use(), checking what each screen submits, which screen it opens next and what it
 * shows when reopened. Tests that submit first create a session with AccountUi.session and, from
 * the second screen on, an order with AccountUi.applyOrder; they then read the stored order back
 * with server.order(phone). The private helpers find EditLayout fields by id, tap them, read
 * dialogs through ShadowDialog and read started intents through the activity shadow. Results
 * arrive later, so awaitStarted and Backend.waitFor poll for them. The rule tests check local
 * validation, where each tap should stop at a toast.
 */
package com.meldezo.pinjaman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.cz.library.widget.editlayout.EditLayout;
import com.google.gson.JsonObject;
import com.meldezo.pinjaman.entitys.ImageEntity;
import com.meldezo.pinjaman.event.EventBus;
import com.meldezo.pinjaman.imageloader.WrapperView;
import com.meldezo.pinjaman.loan.BankHolder;
import com.meldezo.pinjaman.preference.AppConfig;
import com.meldezo.pinjaman.preference.AppDirs;
import com.meldezo.pinjaman.ui.BankInfoActivity;
import com.meldezo.pinjaman.ui.BankListActivity;
import com.meldezo.pinjaman.ui.MainActivity;
import com.meldezo.pinjaman.ui.OtherInfoActivity;
import com.meldezo.pinjaman.ui.PersonInfoActivity;
import com.meldezo.pinjaman.ui.PhotoAuthActivity;
import com.meldezo.pinjaman.ui.PhotoAuthFragment;
import com.meldezo.pinjaman.ui.PhotoDialog;
import com.meldezo.pinjaman.widgets.LoanStateCard;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicReference;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.meldezo.pinjaman.imageloader.fresco.FrescoImageLoader;
import kotlin.Unit;
import loanserver.LoanServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** The loan application, steps 1-4, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class StepsTest {
    /**
     * The Robolectric application of the current test; permissions are granted or denied on its
     * shadow, and test pictures are written to its cache directory.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void reset() {
        // Runs after every test, failed ones included, so state set up through AccountUi does not
        // carry over into the next test.
        AccountUi.reset();
    }

    @Test
    public void personalDataPickedSubmittedAndPrefilled() {
        LoanServer server = Backend.use();
        String phone = AccountUi.session(server, AccountUi.newPhone());
        // The extras are resent under other names: "1000000" in "amounts" shows up as "amount" and
        // "7" in "date" as "days" in the expected JSON below.
        PersonInfoActivity a = open(PersonInfoActivity.class, new Intent().putExtra("amounts", "1000000").putExtra("date", "7"));
        // A list position becomes the submitted code: positions 1, 2 and 3 appear as sex 1,
        // education 2 and occupation 3 in the stored order.
        pick(a, R.id.sexLayout, 1);
        pick(a, R.id.educationLayout, 2);
        pick(a, R.id.workLayout, 3);
        edit(a, R.id.addressLayout).getEditor().performClick();
        Dialog address = ShadowDialog.getLatestDialog();
        // Bengkulu and its city of the same name, then the province tab again (-1) to pick both anew, and a district.
        for (int row : new int[]{4, 0, -1, 4, 0, 0}) {
            if (row < 0) {
                ((ViewGroup) address.findViewById(R.id.tl_tab)).getChildAt(0).performClick();
                continue;
            }
            // The dialog's RecyclerView creates its row views only during layout, so without this
            // measure and layout at 480x800, getChildAt(row) would return null.
            RecyclerView list = (RecyclerView) ((ViewGroup) address.findViewById(R.id.rl_city_list)).getChildAt(0);
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            list.getChildAt(row).performClick();
        }
        // The dialog closes after the last district row; that row's name ends up as "district" in
        // the stored order.
        assertFalse(address.isShowing());
        type(a, R.id.fullNameLayout, "Siti Aminah");
        type(a, R.id.motherNameLayout, "Dewi");
        type(a, R.id.idCardLayout, "3201234567890123");
        type(a, R.id.emailLayout, "siti@example.com");
        type(a, R.id.addressDetailLayout, "Jl. Merdeka 1");
        a.findViewById(R.id.btnNext).performClick();
        // awaitStarted polls because the next screen opens only after the submission answers.
        Intent next = awaitStarted(a);
        assertEquals(OtherInfoActivity.class.getName(), next.getComponent().getClassName());
        JsonObject order = server.order(phone);
        // The next screen gets the order id that the server stored for this phone.
        assertEquals(order.get("orderId").getAsString(), next.getStringExtra("orderId"));
        assertEquals("{\"name\":\"Siti Aminah\",\"motherName\":\"Dewi\",\"sex\":1,\"education\":2,\"occupation\":3,"
                + "\"privince\":\"Bengkulu\",\"city\":\"Bengkulu\",\"district\":\"Gading Cempaka\",\"days\":\"7\","
                + "\"amount\":\"1000000\",\"addressDetail\":\"Jl. Merdeka 1\",\"idCardNo\":\"3201234567890123\","
                + "\"email\":\"siti@example.com\"}", order.get("apply").toString());

        // Opened with no extras, the screen fills itself from stored data; the name field changing
        // is the sign that loading has finished before the other fields are read.
        PersonInfoActivity again = open(PersonInfoActivity.class, new Intent());
        Backend.waitFor(() -> text(again, R.id.fullNameLayout).equals("Siti Aminah"));
        // Each prefilled picker shows the label of the code that was sent, for example sex code 1
        // is shown as its text label.
        assertEquals("Laki-laki|sma|pegawai negeri sipil|Bengkulu,Bengkulu,Gading Cempaka|siti@example.com",
                text(again, R.id.sexLayout) + "|" + text(again, R.id.educationLayout) + "|" + text(again, R.id.workLayout)
                        + "|" + text(again, R.id.addressLayout) + "|" + text(again, R.id.emailLayout));
    }

    @Test
    public void personalDataRulesGiveTheirMessages() {
        Backend.use();
        // With an empty API token, each tap below must stop at a local check; the final assertNull
        // confirms that no next screen was ever started.
        AppConfig.INSTANCE.setApiToken("");
        AccountUi.useTestClock();
        PersonInfoActivity a = open(PersonInfoActivity.class, new Intent().putExtra("amounts", "1000000").putExtra("date", "7"));
        View next = a.findViewById(R.id.btnNext);
        // Each pass checks that the button is still disabled and then fills one more field, so the
        // button only enables after the seventh field; this proves that each of these seven is
        // required.
        for (int id : new int[]{R.id.fullNameLayout, R.id.motherNameLayout, R.id.sexLayout, R.id.educationLayout,
                R.id.idCardLayout, R.id.addressLayout, R.id.addressDetailLayout}) {
            assertFalse(next.isEnabled());
            type(a, id, "x");
        }
        assertTrue("work and e-mail are not required", next.isEnabled());
        // 15 digits, one fewer than the 16 accepted next, gives idcarderro.
        type(a, R.id.idCardLayout, "320123456789012");
        assertToastOnNext(next, R.string.idcarderro);
        type(a, R.id.idCardLayout, "3201234567890123");
        // Each case first corrects the previous bad field, so exactly one rule fails on each tap.
        type(a, R.id.fullNameLayout, "12345");
        assertToastOnNext(next, R.string.name_erro);
        type(a, R.id.fullNameLayout, "Siti");
        type(a, R.id.motherNameLayout, "777");
        assertToastOnNext(next, R.string.mothername_erro);
        type(a, R.id.motherNameLayout, "Dewi");
        // E-mail can stay empty, but a value typed into it is checked; "siti@example" is rejected,
        // while the ".com" form passes in the first test.
        type(a, R.id.emailLayout, "siti@example");
        assertToastOnNext(next, R.string.email);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void workAndContactsPickedSubmittedAndPrefilled() {
        LoanServer server = Backend.use();
        String phone = AccountUi.session(server, AccountUi.newPhone());
        String orderId = AccountUi.applyOrder(server);
        // Registers the Contacts provider below under the contacts authority, so the picked
        // contact URI resolves to a known number.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        OtherInfoActivity a = open(OtherInfoActivity.class, new Intent().putExtra("orderId", orderId));
        // Positions 1 and 2 are sent as purpose 1 and salary 2, and relationship positions 1 and 4
        // become relations "1" and "4".
        pick(a, R.id.loanPurposeLayout, 1);
        pick(a, R.id.monthlySalaryLayout, 2);
        pick(a, R.id.relationshipLayout, 1);
        pick(a, R.id.relationshipLayout2, 4);
        // Contact ids "11" and "12" resolve, through Contacts, to "0812000011" and "0812000012",
        // as in the expected JSON.
        pickContact(a, R.id.contactPhoneLayout, "11");
        pickContact(a, R.id.contactPhoneLayout2, "12");
        type(a, R.id.compnayNameLayout, "PT Maju");
        type(a, R.id.compnayPhoneLayout, "0215551234");
        type(a, R.id.compnayAddressLayout, "Jl. Sudirman 5");
        type(a, R.id.paydayLayout, "25");
        type(a, R.id.nameLayout, "Andi");
        type(a, R.id.nameLayout2, "Rina");
        a.findViewById(R.id.btnNext).performClick();
        Intent next = awaitStarted(a);
        assertEquals(PhotoAuthActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(orderId, next.getStringExtra("orderId"));
        assertEquals("{\"purpose\":1,\"companyName\":\"PT Maju\",\"companyPhoneNo\":\"0215551234\",\"detailAddress\":\"Jl. Sudirman 5\","
                + "\"salary\":2,\"payday\":\"25\",\"contacts\":[{\"name\":\"Andi\",\"phoneNo\":\"0812000011\",\"relation\":\"1\"},"
                + "{\"name\":\"Rina\",\"phoneNo\":\"0812000012\",\"relation\":\"4\"}]}", server.order(phone).get("detail").toString());

        OtherInfoActivity again = open(OtherInfoActivity.class, new Intent().putExtra("orderId", orderId));
        Backend.waitFor(() -> text(again, R.id.compnayNameLayout).equals("PT Maju"));
        assertEquals("pembayaran hutang|4-6 Juta|25|pasangan|0812000011|teman|Rina|0812000012",
                text(again, R.id.loanPurposeLayout) + "|" + text(again, R.id.monthlySalaryLayout) + "|" + text(again, R.id.paydayLayout)
                        + "|" + text(again, R.id.relationshipLayout) + "|" + text(again, R.id.contactPhoneLayout)
                        + "|" + text(again, R.id.relationshipLayout2) + "|" + text(again, R.id.nameLayout2)
                        + "|" + text(again, R.id.contactPhoneLayout2));
        // The reopened screen holds the purpose only as label text, so resubmitting without
        // changes proves that the label still maps back to code 1.
        again.findViewById(R.id.btnNext).performClick();
        awaitStarted(again);
        assertEquals("unchanged resubmit keeps the stored purpose", "1", server.order(phone).get("detail").getAsJsonObject().get("purpose").getAsString());
    }

    @Test
    public void workAndContactRulesGiveTheirMessages() {
        Backend.use();
        AppConfig.INSTANCE.setApiToken("");
        AccountUi.useTestClock();
        // Robolectric does not answer permission requests by itself, so the denial is delivered by
        // calling onRequestPermissionsResult with the captured request code.
        shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS);
        OtherInfoActivity a = open(OtherInfoActivity.class, new Intent().putExtra("orderId", "1"));
        edit(a, R.id.contactPhoneLayout).getEditor().performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.string_no_permission_for_contact), ShadowToast.getTextOfLatestToast());
        // Each call pops the oldest queued start, if there is one; after one for-result entry is
        // dropped, a second one would be a contact picker opened despite the denial.
        shadowOf(a).getNextStartedActivity();
        shadowOf(a).getNextStartedActivityForResult();
        assertNull("no contact picker", shadowOf(a).getNextStartedActivityForResult());

        View next = a.findViewById(R.id.btnNext);
        // Picker fields accept typed text too, so "x" fills them without opening their lists.
        for (int id : new int[]{R.id.loanPurposeLayout, R.id.compnayNameLayout, R.id.compnayPhoneLayout, R.id.compnayAddressLayout,
                R.id.monthlySalaryLayout, R.id.relationshipLayout, R.id.relationshipLayout2}) {
            type(a, id, "x");
        }
        type(a, R.id.paydayLayout, "10");
        type(a, R.id.contactPhoneLayout, "0811");
        type(a, R.id.contactPhoneLayout2, "0822");
        type(a, R.id.nameLayout2, "Rina");
        // Only the first contact name is still empty, and that alone keeps the button disabled.
        assertFalse(next.isEnabled());
        // Any non-empty name enables the button; "123" is rejected only when tapped, with
        // name1_erro.
        type(a, R.id.nameLayout, "123");
        assertTrue(next.isEnabled());
        assertToastOnNext(next, R.string.name1_erro);
        type(a, R.id.nameLayout, "Andi");
        type(a, R.id.nameLayout2, "456");
        assertToastOnNext(next, R.string.name2_erro);
        type(a, R.id.nameLayout2, "Rina");
        // Payday 0 and 32 are both refused with salaryerro, while 31 passes (and 10 and 25 passed
        // before).
        type(a, R.id.paydayLayout, "0");
        assertToastOnNext(next, R.string.salaryerro);
        type(a, R.id.paydayLayout, "32");
        assertToastOnNext(next, R.string.salaryerro);
        type(a, R.id.paydayLayout, "31");
        // Two identical contact numbers, "0811" and "0811", give samephone.
        type(a, R.id.contactPhoneLayout2, "0811");
        assertToastOnNext(next, R.string.samephone);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void photosTakenUploadedShownAndSubmitted() throws IOException {
        LoanServer server = Backend.use();
        String phone = AccountUi.session(server, AccountUi.newPhone());
        String orderId = AccountUi.applyOrder(server);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PhotoAuthActivity a = open(PhotoAuthActivity.class, new Intent().putExtra("orderId", orderId));
        PhotoAuthFragment f = (PhotoAuthFragment) a.getSupportFragmentManager().findFragmentById(R.id.container_with_title);
        View next = a.findViewById(R.id.btnNext);
        // stop() and start() act on Fresco's shared image pipeline, so a fresh loader can pause
        // and resume it; start must come last or the thumbnails checked below would not load.
        FrescoImageLoader engine = new FrescoImageLoader();
        engine.stop();
        assertTrue(Fresco.getImagePipeline().isPaused());
        engine.start();
        assertFalse("start lets the thumbnails load", Fresco.getImagePipeline().isPaused());

        // Source 1 chooses the gallery, which is an ACTION_PICK intent; source 0 chooses the
        // camera, which is an ACTION_IMAGE_CAPTURE intent.
        Intent gallery = takePhoto(a, R.id.imageIdCard, R.string.idcard_text, 1);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File picked = picture();
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The fragment processes and uploads the photo asynchronously; the slot's entity is set
        // only once the upload has answered.
        Backend.waitFor(() -> f.getImageIdCardUrl() != null);
        ImageEntity idCard = f.getImageIdCardUrl();
        assertTrue(idCard.getThumbnailUrl().startsWith(server.baseUrl() + "files/"));
        // The image view's controller refers to the thumbnail URL, which shows that the uploaded
        // thumbnail was bound to the slot.
        assertTrue(((WrapperView) a.findViewById(R.id.imageIdCard)).getController().toString().contains(idCard.getThumbnailUrl()));

        Intent camera = takePhoto(a, R.id.imagHandIdCard, R.string.handcard_text, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera is stood in for by writing an 800x600 JPEG to the file named in EXTRA_OUTPUT;
        // the result carries no data because the output location was fixed in advance.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = new FileOutputStream(new File(AppDirs.INSTANCE.getImageDir(), output.getLastPathSegment()))) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        Backend.waitFor(() -> f.getImageHandIdCardUrl() != null);
        assertFalse("the salary photo is still missing", next.isEnabled());

        Intent salary = takePhoto(a, R.id.imageWage, R.string.lalarycard_text, 1);
        shadowOf(a).receiveResult(salary, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Backend.waitFor(() -> f.getImageWageUrl() != null);
        assertNull(f.getImageWorkUrl());
        // ID card, hand-held card and salary photos are required, and the work photo is not.
        assertTrue("the work photo is optional", next.isEnabled());
        // The image directory holds three files named with digits and .jpg, one for each photo
        // taken.
        File[] saved = AppDirs.INSTANCE.getImageDir().listFiles((dir, name) -> name.matches("\\d+\\.jpg"));
        assertEquals(3, saved.length);

        next.performClick();
        Intent bank = awaitStarted(a);
        assertEquals(BankInfoActivity.class.getName(), bank.getComponent().getClassName());
        assertEquals(orderId, bank.getStringExtra("orderId"));
        JsonObject images = server.order(phone).getAsJsonObject("images");
        // The order's images keep the original URLs the fragment received from its uploads.
        assertEquals(idCard.getOrginalUrl(), images.getAsJsonObject("idCardImage").get("orginalUrl").getAsString());
        assertEquals(f.getImageWageUrl().getOrginalUrl(), images.getAsJsonObject("salaryImage").get("orginalUrl").getAsString());
    }

    @Test
    public void photoAnswerAfterTheScreenIsGoneIsDropped() throws Exception {
        LoanServer server = Backend.use();
        AccountUi.session(server, AccountUi.newPhone());
        String orderId = AccountUi.applyOrder(server);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The controller is kept so the test can drive the screen's lifecycle to destruction
        // itself.
        ActivityController<PhotoAuthActivity> screen = Robolectric.buildActivity(PhotoAuthActivity.class,
                new Intent(app, PhotoAuthActivity.class).putExtra("orderId", orderId)).setup();
        // Work scheduled on Schedulers.io() now waits in this TestScheduler until triggerActions,
        // which lets the screen be destroyed while that work is pending.
        TestScheduler io = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(s -> io);
        AtomicReference<Throwable> crash = new AtomicReference<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // An exception thrown on any thread is recorded here instead of ending the run; the
        // previous handler is restored in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash.set(e));
        try {
            Intent gallery = takePhoto(screen.get(), R.id.imageIdCard, R.string.idcard_text, 1);
            shadowOf(screen.get()).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
            // The user leaves while the photo is compressed; the upload then starts and answers.
            screen.pause().stop().destroy();
            // Runs the pending upload after destruction, then idles the main looper so its answer
            // is delivered to the destroyed screen.
            io.triggerActions();
            ShadowLooper.idleMainLooper();
            // Waits up to 3 seconds for an exception from another thread, and stops early once one
            // has been recorded.
            for (long end = System.currentTimeMillis() + 3000; crash.get() == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
            }
            assertNull(crash.get());
        } finally {
            // Restores the real IO scheduler, so later tests do not keep the TestScheduler.
            RxJavaHooks.reset();
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void bankAccountChosenBoundAndHomeShowsNewState() {
        LoanServer server = Backend.use();
        String phone = AccountUi.session(server, AccountUi.newPhone());
        String orderId = AccountUi.applyOrder(server);
        // MainActivity is built first so the test can check that it stays open and refreshes its
        // card after the bank step.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        BankInfoActivity a = open(BankInfoActivity.class, new Intent().putExtra("orderId", orderId));
        edit(a, R.id.bankNameLayout).getEditor().performClick();
        Intent list = shadowOf(a).getNextStartedActivity();
        // The bank list is built from the intent the field started; as
        // bankListSectionsByLetterAndScrollLabel shows, a picked bank is posted as a BankHolder on
        // EventBus rather than returned as a result.
        BankListActivity banks = Robolectric.buildActivity(BankListActivity.class, list).setup().get();
        Backend.waitFor(() -> ((ListView) banks.findViewById(R.id.itemList)).getAdapter() != null);
        banks.findViewById(R.id.searchLayout).performClick();
        ViewGroup search = (ViewGroup) ((ViewGroup) banks.findViewById(R.id.searchResultView)).getChildAt(0);
        ((EditText) ((ViewGroup) search.getChildAt(0)).getChildAt(0)).setText("mand");
        RecyclerView results = (RecyclerView) search.getChildAt(1);
        // Typing "mand" narrows the search results to a single entry.
        Backend.waitFor(() -> results.getAdapter().getItemCount() == 1);
        // Search results are laid out by hand for the same reason as the address list: rows exist
        // only after layout.
        results.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 480, 800);
        results.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(banks.isFinishing());
        assertEquals("Mandiri", text(a, R.id.bankNameLayout));
        type(a, R.id.bankAccountLayout, "1234567890");
        type(a, R.id.holderNameLayout, "Siti Aminah");
        // Account and holder name are filled, but the tax number is still missing, so the button
        // stays disabled.
        assertFalse(a.findViewById(R.id.btnNext).isEnabled());
        type(a, R.id.taxNoLayout, "123456789012345");
        a.findViewById(R.id.btnNext).performClick();
        Backend.waitFor(a::isFinishing);
        JsonObject order = server.order(phone);
        // After binding, the server stores status "2" and a bank record whose code "008" comes
        // from the chosen list entry.
        assertEquals("2", order.get("status").getAsString());
        assertEquals("{\"orderId\":\"" + orderId + "\",\"bankName\":\"Mandiri\",\"bankCode\":\"008\",\"bankAccount\":\"1234567890\","
                + "\"holderName\":\"Siti Aminah\",\"taxNo\":\"123456789012345\"}", order.get("bank").toString());
        assertFalse(main.get().isFinishing());
        // Pausing and resuming the kept MainActivity makes it reload; the card container's tag
        // turning into a LoanStateCard shows that the new state was drawn.
        main.pause().resume();
        ViewGroup card = main.get().findViewById(R.id.cardContentView);
        Backend.waitFor(() -> card.getTag() instanceof LoanStateCard);

        BankInfoActivity again = open(BankInfoActivity.class, new Intent().putExtra("orderId", orderId));
        Backend.waitFor(() -> text(again, R.id.bankAccountLayout).equals("1234567890"));
        assertEquals("Mandiri|Siti Aminah|123456789012345", text(again, R.id.bankNameLayout) + "|"
                + text(again, R.id.holderNameLayout) + "|" + text(again, R.id.taxNoLayout));
    }

    @Test
    public void bankListSectionsByLetterAndScrollLabel() {
        Backend.use();
        BankListActivity a = Robolectric.buildActivity(BankListActivity.class).setup().get();
        ListView list = a.findViewById(R.id.itemList);
        Backend.waitFor(() -> list.getAdapter() != null);
        StringBuilder sections = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Child 0 of each row is a header that is visible only on the first row of a letter,
            // so B starts at 0, C at 4, D at 5, M at 6, O at 9 and P at 10.
            TextView header = (TextView) ((ViewGroup) list.getAdapter().getView(i, null, list)).getChildAt(0);
            if (header.getVisibility() == View.VISIBLE) sections.append(i).append(header.getText()).append(' ');
        }
        assertEquals("0B 4C 5D 6M 9O 10P ", sections.toString());
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        TextView label = a.findViewById(R.id.centerLabel);
        StringBuilder labels = new StringBuilder();
        // The label follows the section of the first visible row: rows 0 and 3 give B, 4 gives C,
        // 5 gives D, 7 and 8 give M, 9 gives O and 11 gives P.
        for (int first : new int[]{0, 3, 4, 5, 7, 8, 9, 11}) {
            scroll.onScroll(list, first, 1, 12);
            labels.append(label.getText());
        }
        assertEquals("BBCDMMOP", labels.toString());

        BankHolder[] picked = new BankHolder[1];
        // The array serves both as the subscriber key for unregister and as the holder for the
        // posted value.
        EventBus.INSTANCE.subscribe(picked, BankHolder.class, h -> {
            picked[0] = h;
            return Unit.INSTANCE;
        });
        ((ViewGroup) list.getAdapter().getView(7, null, list)).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        EventBus.INSTANCE.unregister(picked);
        assertEquals("Maybank 016", picked[0].getBankEntity().getName() + " " + picked[0].getBankEntity().getCode());
        assertTrue(a.isFinishing());
    }

    /** Phone contacts: contact id N has the single number 08120000N. */
    public static class Contacts extends AccountUi.QueryOnlyProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // A /contacts/<id> query returns one row with the name "Kontak <id>" and the id. Any
            // other query is a phone lookup whose first selection argument is the id, so id 11
            // gives "0812000011". addRow throws unless the projection has exactly two columns.
            if (uri.getPath().startsWith("/contacts/")) {
                MatrixCursor c = new MatrixCursor(projection);
                c.addRow(new Object[]{"Kontak " + uri.getLastPathSegment(), uri.getLastPathSegment()});
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            c.addRow(new Object[]{"08120000" + args[0]});
            return c;
        }
    }

    private File picture() throws IOException {
        // Every call overwrites the same 1600x1200 PNG in the cache directory.
        File picked = new File(app.getCacheDir(), "ktp.png");
        try (OutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picked;
    }

    private static <T extends Activity> T open(Class<T> type, Intent extras) {
        // The extras are copied into an explicit intent, and setup() runs create, start and resume
        // before returning the activity.
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtras(extras)).setup().get();
    }

    private static Intent awaitStarted(Activity a) {
        // peek leaves the intent queued while waiting; getNextStartedActivity then pops it, so a
        // later call sees the next start.
        Backend.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private static EditLayout edit(Activity a, int id) {
        return a.findViewById(id);
    }

    private static void type(Activity a, int id, String text) {
        edit(a, id).setEditText(text);
    }

    private static String text(Activity a, int id) {
        return edit(a, id).getText().toString();
    }

    /** Taps a picker field and the row at position of the bottom list it opens. */
    private static void pick(Activity a, int id, int position) {
        edit(a, id).getEditor().performClick();
        // The rows are reached through the dialog's content view, first child, first child; idling
        // the looper then runs any work the tap posted.
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getChildAt(position).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps a contact number field and picks the contact with the given id in the contacts app. */
    private static void pickContact(Activity a, int id, String contactId) {
        edit(a, id).getEditor().performClick();
        // The first call discards any plain start; the picker is expected in the for-result queue,
        // and the reply's contact URI is resolved through Contacts.
        shadowOf(a).getNextStartedActivity();
        ShadowActivity.IntentForResult pickRequest = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pickRequest.intent.getAction());
        shadowOf(a).receiveResult(pickRequest.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contactId)));
    }

    /** Taps a photo slot, checks its card dialog, confirms it and picks camera (0) or gallery (1); returns the started intent. */
    private static Intent takePhoto(FragmentActivity a, int slot, int cardText, int source) {
        a.findViewById(slot).performClick();
        ShadowLooper.idleMainLooper();
        // The dialog is found by its fragment tag after the looper has run the fragment
        // transaction.
        PhotoDialog dialog = (PhotoDialog) a.getSupportFragmentManager().findFragmentByTag("PhotoDialog");
        assertEquals(a.getString(cardText), ((TextView) dialog.getView().findViewById(R.id.cardText)).getText().toString());
        dialog.getView().findViewById(R.id.textOk).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // The chooser list gets source as both the position and the id; the plain-start queue is
        // cleared before the for-result intent is popped.
        choice.getListView().performItemClick(null, source, source);
        ShadowLooper.idleMainLooper();
        shadowOf(a).getNextStartedActivity();
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    private static void assertToastOnNext(View next, int message) {
        // The toast is read right after AccountUi.tap, so an older toast would fail the comparison
        // unless the tap shows a new one.
        AccountUi.tap(next);
        assertEquals(RuntimeEnvironment.getApplication().getString(message), ShadowToast.getTextOfLatestToast());
    }
}
