/*
 * Robolectric tests of background work: device info sent after login, push messages that start
 * MyJobService, and location fixes saved in AppConfig. Tests that need the backend take a
 * LoanServer from Backend.use. They read back what the app sent or stored, using Backend.waitFor
 * because the work is asynchronous. There is no tearDown, so the login test calls AccountUi.reset
 * itself before it starts.
 */
package com.meldezo.pinjaman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meldezo.pinjaman.action.PendingActions;
import com.meldezo.pinjaman.app.App;
import com.meldezo.pinjaman.entitys.LogEntity;
import com.meldezo.pinjaman.lookup.JsonUtils;
import com.meldezo.pinjaman.lookup.SessionManager;
import com.meldezo.pinjaman.preference.AppConfig;
import com.meldezo.pinjaman.service.LocationService;
import com.meldezo.pinjaman.service.MyFirebaseMessagingService;
import com.meldezo.pinjaman.service.MyJobService;
import com.meldezo.pinjaman.ui.MainActivity;
import java.util.ArrayList;
import java.util.List;
import loanserver.LoanServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    @Test
    public void loginEventSendsDeviceInfoAsGzipBase64Json() {
        LoanServer server = Backend.use();
        AccountUi.reset();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String phone = AccountUi.newPhone();
        JsonObject answer = AccountUi.registerAndLogIn(server, phone);
        // Waiting actions are taken out first, so handleLogin finds none to run.
        PendingActions.INSTANCE.takePendingActions(1);
        SessionManager.handleLogin(main, main, JsonUtils.fromJson(answer.toString(), LogEntity.class));
        Backend.waitFor(() -> server.deviceInfo(phone) != null);
        // The device info is parsed as plain JSON, so by this point it has been decoded from the
        // gzip and Base64 form the test name describes.
        JsonObject info = JsonParser.parseString(server.deviceInfo(phone)).getAsJsonObject();
        // Build.MODEL and Build.VERSION.RELEASE are Robolectric's device values, so the sent
        // fields must match them exactly.
        assertEquals(Build.MODEL, info.get("mobiletype").getAsString());
        assertEquals(Build.VERSION.RELEASE, info.get("androidVersion").getAsString());
        // Only the presence of imei and macAddress is checked, not their values.
        assertTrue(info.has("imei") && info.has("macAddress"));
        // Firebase's stand-in has no push token, so none is sent.
        assertNull(server.pushToken(phone));
    }

    @Test
    public void dataMessageSchedulesJobThatRunsAndNotificationOnlySchedulesNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // A message with an "orderId" data extra must start MyJobService. Robolectric only records
        // started services, so the job is then created and started by hand.
        Robolectric.buildService(MyFirebaseMessagingService.class, new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("from", "sender").putExtra("orderId", "100001")).create().startCommand(0, 1);
        Intent job = shadowOf(app).getNextStartedService();
        assertEquals(MyJobService.class.getName(), job.getComponent().getClassName());
        ShadowLog.clear();
        Robolectric.buildService(MyJobService.class, job).create().startCommand(0, 1);
        // Running the job writes exactly one log line under the MyJobService tag.
        assertEquals(1, ShadowLog.getLogsForTag("MyJobService").size());

        Robolectric.buildService(MyFirebaseMessagingService.class, new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("from", "sender").putExtra("gcm.notification.body", "Your loan is due")).create().startCommand(0, 2);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void firstLocationFixIsStoredThenTheServiceStops() {
        Backend.use();
        // Both coordinates are emptied, so the wait below can only end on a new fix.
        AppConfig.INSTANCE.setLongitude("");
        AppConfig.INSTANCE.setLatitude("");
        LocationClient.setMockPosition(-6.9175, 107.6191);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Backend.waitFor(() -> !AppConfig.INSTANCE.getLongitude().isEmpty());
        // The stored strings match the mock doubles exactly, longitude and latitude each kept in
        // its own field.
        assertEquals("107.6191", AppConfig.INSTANCE.getLongitude());
        assertEquals("-6.9175", AppConfig.INSTANCE.getLatitude());

        // MainActivity's listener is gone and the client was stopped: a new start reaches only a new listener.
        LocationService service = ((App) RuntimeEnvironment.getApplication()).getLocationService();
        List<BDLocation> heard = new ArrayList<>();
        service.registerListener(heard::add);
        LocationClient.setMockPosition(1.0, 2.0);
        service.start();
        ShadowLooper.idleMainLooper();
        // The new listener hears one fix while the stored longitude keeps its old value, so
        // MainActivity's listener no longer receives fixes.
        assertEquals(1, heard.size());
        assertEquals("107.6191", AppConfig.INSTANCE.getLongitude());

        // Destroying MainActivity stops the service before a pending fix is delivered.
        service.stop();
        service.start();
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        // Still one fix after the destroy, so the second start delivered nothing to the listener.
        assertEquals(1, heard.size());
        LocationClient.setMockPosition(-6.2088, 106.8456);
    }
}
