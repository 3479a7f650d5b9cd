package app.net;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import app.coroutines.CoroutineUtils;
import app.model.FilterManager;
import app.prefs.PrefsWriter;
import app.update.Updater;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;
import server.StandIn;

/**
 * Each kind of API request, made by the app's own code, reaches the server stand-in (found through
 * the device's DNS server) and the app reads its answer.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestsTest {
    Application app;
    ApiServer server;

    @Before
    public void network() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StandIn.start(app);
    }

    // The answers come back on the main thread, so it runs until they have.
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void filterRefreshStoresTheListsOfTheServersVersion() throws Exception {
        boolean[][] results = new boolean[2][];
        FilterSync.refreshFilters(app, false, (done, changed) -> results[0] = new boolean[]{done, changed});
        await(() -> results[0] != null);
        assertTrue(results[0][0]);
        assertTrue(results[0][1]);
        assertEquals("3", PrefsWriter.getString("key_filterlists_version", "1"));
        assertTrue(FilterManager.getInstance(app).filters.keySet().containsAll(java.util.List.of("ads", "trackers", "malware")));
        assertTrue(server.requests.contains("POST /filters YFW/3.0.7"));

        // At version 3 the server has nothing newer: done, and the version stays.
        FilterSync.refreshFilters(app, false, (done, changed) -> results[1] = new boolean[]{done, changed});
        await(() -> results[1] != null);
        assertTrue(results[1][0]);
        assertFalse(results[1][1]);
    }

    @Test
    public void updateCheckReadsTheLatestVersion() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] complete = {false};
        Updater updater = new Updater(activity);
        updater.checkForUpdate(false, () -> complete[0] = true);
        await(() -> complete[0]);
        assertEquals(30, updater.info.versionCode);
        assertEquals("3.0.8", updater.info.versionName);
        assertEquals(new File("stubs/server/data/update/YFW-3.0.8.apk").length(), updater.info.length);
        assertEquals("https://" + CoroutineUtils.apiHosts[0] + "/download/YFW-3.0.8.apk", updater.info.url);
        // Newer than this build (29): the update is offered.
        assertTrue(updater.dialog.isShowing());
        assertTrue(server.requests.contains("GET /update YFW/3.0.7"));
    }

    @Test
    public void logUploadIsStoredUnderTheIdTheAppIsGiven() throws Exception {
        File log = new File(app.getCacheDir(), "yfw-log.txt");
        Files.write(log.toPath(), "connection log\n".getBytes(UTF_8));
        String[] answer = {null};
        ApiEndpoints.uploadLog(log, new ResponseCallback() {
            @Override
            public void onHttpError() {
                answer[0] = "error";
            }

            @Override
            public void onSuccess(String uuid) {
                answer[0] = uuid;
            }
        });
        await(() -> answer[0] != null);
        File stored = new File(server.uploads, answer[0] + "/yfw-log.txt");
        assertEquals("connection log\n", new String(Files.readAllBytes(stored.toPath()), UTF_8));
    }
}
