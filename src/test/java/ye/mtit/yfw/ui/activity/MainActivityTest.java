/*
 * Covers MainActivity's shield through a full start. A tap asks for VPN consent, and accepting it
 * stores the consent and sends a start command to YfwVpnService. The service run from that command
 * reports protection on, which MainActivity hears as vpnActive, and destroying the service turns
 * it off again. A second test feeds Updater a server answer with missing fields and checks that
 * the check ends as failed. start() stamps update_last_check with the current time so no update
 * check runs during these tests unless one is started explicitly.
 */
package ye.mtit.yfw.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVpnService;

import app.update.Updater;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import prefs.AppPrefs;
import prefs.PrefsWriter;
import ye.mtit.yfw.R;
import ye.mtit.yfw.app.App;
import ye.mtit.yfw.service.TunDevice;
import ye.mtit.yfw.service.YfwVpnService;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void start() {
        App app = (App) RuntimeEnvironment.getApplication();
        App.instance = null;
        app.onCreate();
        // The update check is not this test's subject.
        PrefsWriter.putLong("update_last_check", System.currentTimeMillis());
    }

    @Test
    public void theShieldAsksConsentThenStartsTheServiceWhichReportsProtectionOn() throws Exception {
        TunDevice.install();
        // No VPN consent yet: the system has a consent screen to show.
        ShadowVpnService.setPrepareResult(new Intent().setClassName("com.android.vpndialogs", "com.android.vpndialogs.ConfirmDialog"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(main.vpnActive);

        main.findViewById(R.id.mShield).performClick();
        ShadowActivity.IntentForResult consent = shadowOf(main).getNextStartedActivityForResult();
        // The consent screen is started with request code 400, and its result is fed back under
        // the same intent.
        assertEquals(400, consent.requestCode);

        // The user accepts.
        ShadowVpnService.setPrepareResult(null);
        shadowOf(main).receiveResult(consent.intent, Activity.RESULT_OK, null);
        assertTrue(AppPrefs.isVpnAllowed());
        Intent command = null;
        // Every started service is drained until the queue is empty, and the last one carrying
        // Command.start is kept; other services may have been started as well.
        for (Intent started; (started = shadowOf(main).getNextStartedService()) != null; ) {
            if (started.getSerializableExtra("Command") == YfwVpnService.Command.start) {
                command = started;
            }
        }
        assertNotNull(command);

        ServiceController<YfwVpnService> service = Robolectric.buildService(YfwVpnService.class, command)
                .create().startCommand(0, 1);
        try {
            // The command runs on the service's own looper, which has to be idled first; idling
            // the main looper then delivers the state broadcast to the activity.
            shadowOf(service.get().commandLooper).idle();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(AppPrefs.isProtectionEnabled());
            // The home screen heard the service's state broadcast.
            assertTrue(main.vpnActive);
        } finally {
            // Destroying in finally tears the service down even when an assertion fails, so its
            // looper does not carry into the next test.
            service.destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // After destroy, idling the main looper delivers the off state and vpnActive goes back to
        // false.
        assertFalse(main.vpnActive);
    }

    @Test
    public void anUpdateAnswerLackingAFieldEndsTheCheckAsFailed() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OkHttpClient client = App.getHttpClient();
        // The update server answers with JSON that lacks the file's length and address.
        App.httpClient = client.newBuilder().addInterceptor(chain -> new Response.Builder()
                .request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create("{\"latestVersionCode\":30,\"latestVersion\":\"3.0.8\"}",
                        MediaType.get("application/json"))).build()).build();
        try {
            // Zero clears the recent stamp set in start(), so the check is not skipped.
            PrefsWriter.putLong("update_last_check", 0L);
            boolean[] done = {false};
            new Updater(main).checkForUpdate(false, () -> done[0] = true);
            // The check ends as one that failed: no crash, and it runs again next time.
            FiltersTest.waitFor(() -> done[0]);
            // A default of -1 shows the stamp was left at 0, so the next check will run again,
            // rather than being removed.
            assertEquals(0L, PrefsWriter.prefs.getLong("update_last_check", -1L));
        } finally {
            // App.httpClient is static, so the original client is put back even if the test fails.
            App.httpClient = client;
        }
    }
}
