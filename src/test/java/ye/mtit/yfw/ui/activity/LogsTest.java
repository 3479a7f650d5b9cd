/*
 * Feeds made-up DNS answers and connections through Nat, which is the engine side, and checks
 * where they come out. The outputs checked are LogsActivity rows with the blocked chip and search,
 * per-list and warn-mode notifications, clearing one app's logs, exporting through
 * ExportLogsActivity and JobExportLogs, and LogcatActivity's colouring. start() resets the App,
 * database, filter manager and DNS-cache singletons, waits for the filter manager to finish
 * loading, installs a constructed YfwVpnService as the static instance on Wi-Fi, and turns logging
 * on for two uids. Tests call connect() before opening any screen, so the entries are already
 * stored when the adapter's first load runs. waitFor is shared with FiltersTest and is used
 * wherever work finishes off the main thread.
 */
package ye.mtit.yfw.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ye.mtit.yfw.ui.activity.FiltersTest.jobParameters;
import static ye.mtit.yfw.ui.activity.FiltersTest.waitFor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.ActionMode;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.apps.AppInfo;
import app.filter.FilterRule;
import app.list.LogsAdapter;
import app.log.dao.LogDao;
import app.model.FilterManager;
import app.pkg.DateUtils;
import app.vpn.receivers.DisableWarnReceiver;
import prefs.PrefsWriter;
import ye.mtit.yfw.R;
import ye.mtit.yfw.app.App;
import ye.mtit.yfw.database.DatabaseChooser;
import ye.mtit.yfw.service.YfwVpnService;
import ye.mtit.yfw.service.jobs.JobExportLogs;
import ye.mtit.yfw.vpn.DnsRecord;
import ye.mtit.yfw.vpn.Nat;
import ye.mtit.yfw.vpn.Packet;

@RunWith(RobolectricTestRunner.class)
public class LogsTest {

    /**
     * Arbitrary app uids; GAME must match the uid given to the package installed in the search
     * test so the search by app name finds its rows.
     */
    static final int BROWSER = 10123, GAME = 10124;
    public App app;
    // The engine's side: it reports DNS answers and connections through these callbacks.
    public Nat nat;
    /**
     * Taken once per test, so the small negative offsets passed to connect() fix the order of
     * rows, newest first.
     */
    public long now;

    @Before
    public void start() {
        app = (App) RuntimeEnvironment.getApplication();
        App.instance = null;
        // These singletons outlive a test in the sandbox, so they are cleared before onCreate
        // builds them again on fresh storage.
        DatabaseChooser.instance = null;
        FilterManager.instance = null;
        FilterManager.dnsCache.clear();
        app.onCreate();
        // Blocks until the initial load is done, so the app entries saved below are not written
        // while the filter manager is still loading.
        waitFor(() -> !FilterManager.getInstance(app).loading);
        // The service is only constructed, not created or started; tests read its static instance
        // and the network type set on the next line.
        YfwVpnService.instance = Robolectric.buildService(YfwVpnService.class).get();
        YfwVpnService.instance.activeNetworkType = ConnectivityManager.TYPE_WIFI;
        logsOn(BROWSER, "Browser");
        logsOn(GAME, "Game");
        nat = new Nat();
        now = System.currentTimeMillis();
    }

    static void logsOn(int uid, String name) {
        AppInfo app = new AppInfo(uid);
        app.name = name;
        app.logsEnabled = true;
        // Both apps get logsEnabled set to true before any connection is reported.
        FilterManager.saveAppEntry(app);
    }

    /**
     * Reports a DNS answer (TTL 3600) for host and ip, then an IPv4 TCP packet (protocol 6) to ip
     * port 443 at the same time. The packet carries only the address, so the host that later shows
     * in the rows can only come from the answer reported first.
     */
    void connect(int uid, String host, String ip, boolean allowed, long time) {
        DnsRecord answer = new DnsRecord();
        answer.QName = host;
        answer.Resource = ip;
        answer.Time = time;
        answer.TTL = 3600;
        nat.dnsResolved(answer);
        Packet packet = new Packet();
        packet.uid = uid;
        packet.version = 4;
        packet.protocol = 6;
        packet.daddr = ip;
        packet.dport = 443;
        packet.allowed = allowed;
        packet.time = time;
        nat.logPacket(packet);
    }

    static LogsActivity open(Intent intent) {
        LogsActivity activity = Robolectric.buildActivity(LogsActivity.class, intent).setup().get();
        // The adapter loads off the main thread, so the activity is returned only once its first
        // load has finished.
        waitFor(() -> !activity.logsAdapter.loading);
        return activity;
    }

    // The shown rows' host texts, top to bottom.
    static String rows(LogsActivity activity) {
        RecyclerView list = activity.findViewById(R.id.mApps);
        // RecyclerView creates no child views until it is measured and laid out. An exact width of
        // 1080 with an unspecified height lays out every loaded row at once, so the child list
        // holds all of them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        StringBuilder hosts = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // The hosts are joined with commas and no leading separator; a list with no rows gives
            // "".
            hosts.append(i == 0 ? "" : ",").append(((TextView) list.getChildAt(i).findViewById(R.id.logHost)).getText());
        }
        return hosts.toString();
    }

    @Test
    public void aConnectionFromTheEngineIsARowWithItsCount() {
        connect(BROWSER, "example.org", "192.0.2.10", true, now - TimeUnit.MINUTES.toMillis(8));
        // The same connection 8 minutes later raises the count of the row.
        connect(BROWSER, "example.org", "192.0.2.10", true, now);

        LogsActivity activity = open(new Intent());
        assertEquals("example.org", rows(activity));
        RecyclerView list = activity.findViewById(R.id.mApps);
        String detail = ((TextView) list.getChildAt(0).findViewById(R.id.logDetail)).getText().toString();
        assertTrue(detail, detail.contains("2×"));
        assertEquals("Browser", ((TextView) list.getChildAt(0).findViewById(R.id.logApp)).getText().toString());
        assertEquals(2, activity.logsAdapter.getItem(0).connections.size());
    }

    @Test
    public void theBlockedChipAndASearchNarrowTheList() {
        connect(BROWSER, "example.org", "192.0.2.10", true, now - 3000);
        connect(GAME, "ads.example.net", "192.0.2.20", false, now - 2000);
        connect(GAME, "cdn.game.test", "192.0.2.30", true, now - 1000);
        LogsActivity activity = open(new Intent());
        // Times of now-1000, now-2000 and now-3000 give newest-first order.
        assertEquals("cdn.game.test,ads.example.net,example.org", rows(activity));

        activity.findViewById(R.id.blocked).performClick();
        waitFor(() -> !activity.logsAdapter.loading);
        // After the blocked chip is clicked, the row of the one connection reported with allowed
        // false is gone and the other two keep their order.
        assertEquals("cdn.game.test,example.org", rows(activity));

        activity.searchView.setIconified(false);
        ((EditText) activity.searchView.findViewById(R.id.search_src_text)).setText("Example");
        waitFor(() -> !activity.logsAdapter.loading);
        assertEquals("example.org", rows(activity));

        // An empty list gets its rows back when the search is cleared.
        ((EditText) activity.searchView.findViewById(R.id.search_src_text)).setText("zzz");
        waitFor(() -> !activity.logsAdapter.loading);
        // A search with no match leaves the list empty rather than keeping the previous rows.
        assertEquals("", rows(activity));
        ((EditText) activity.searchView.findViewById(R.id.search_src_text)).setText("");
        waitFor(() -> !activity.logsAdapter.loading);
        // Clearing the search brings back the chip-narrowed list, not the full list.
        assertEquals("cdn.game.test,example.org", rows(activity));
    }

    @Test
    public void anAppsNameFindsItsRowsAndLoadingStops() {
        PackageInfo game = new PackageInfo();
        game.packageName = "org.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        game.applicationInfo.uid = GAME;
        game.applicationInfo.nonLocalizedLabel = "Game";
        // Installing a package with uid GAME and label "Game" gives the search an app name to
        // match against.
        shadowOf(app.getPackageManager()).installPackage(game);
        connect(BROWSER, "example.org", "192.0.2.10", true, now - 3000);
        connect(GAME, "ads.example.net", "192.0.2.20", false, now - 2000);
        connect(BROWSER, "play.game.test", "192.0.2.30", true, now - 1000);
        LogsActivity activity = open(new Intent());
        activity.searchView.setIconified(false);
        ((EditText) activity.searchView.findViewById(R.id.search_src_text)).setText("game");
        waitFor(() -> !activity.logsAdapter.loading);
        // "game" matches play.game.test by its host even though it belongs to Browser, and matches
        // ads.example.net only through its app's name; example.org matches neither.
        assertEquals("play.game.test,ads.example.net", rows(activity));
        // Every match is shown, so the last row asks for no further page.
        assertFalse(activity.logsAdapter.hasMore);
    }

    @Test
    public void aListNoticeHasOneLinePerHost() {
        // The rule's id "ads" is also the prefs key that holds its host set, so the rule blocks
        // ads.example.com.
        PrefsWriter.putStringSet("ads", new HashSet<>(List.of("ads.example.com")));
        FilterManager.getInstance(app).addFilterPattern(new FilterRule("ads", "Ads", "", 0, true, true, true, null));
        connect(GAME, "ads.example.com", "192.0.2.40", false, now);
        // Notices are posted on the main looper, so it is idled before the notification manager is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // The notice for a list is looked up by the filter id's hashCode plus 100000.
        Notification notice = shadowOf(app.getSystemService(NotificationManager.class)).getNotification("ads".hashCode() + 100000);
        CharSequence[] lines = notice.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
        assertEquals(1, lines.length);
        assertTrue(lines[0].toString(), lines[0].toString().startsWith("Game -> ads.example.com"));

        // The custom filter's id hashes below -100000; its notice is posted all the same.
        PrefsWriter.putStringSet("user_id", new HashSet<>(List.of("ads.tracker.test")));
        FilterManager.getInstance(app).addFilterPattern(new FilterRule("user_id", "Custom filter", "", 0, true, true, true, null));
        connect(GAME, "ads.tracker.test", "192.0.2.41", false, now);
        shadowOf(Looper.getMainLooper()).idle();
        // The second list posts its own notice, so two are present: one per list.
        assertEquals(2, shadowOf(app.getSystemService(NotificationManager.class)).size());
    }

    @Test
    public void aListNoticesDisableActionCarriesTheLatestApp() {
        PrefsWriter.putStringSet("ads", new HashSet<>(List.of("ads.example.com", "ads.example.org")));
        FilterManager.getInstance(app).addFilterPattern(new FilterRule("ads", "Ads", "", 0, true, true, true, null));
        connect(GAME, "ads.example.com", "192.0.2.40", false, now);
        // The first block posts the list's notice for GAME.
        shadowOf(Looper.getMainLooper()).idle();
        // A second app blocked by the same list: the notice's action is for it now.
        connect(BROWSER, "ads.example.org", "192.0.2.42", false, now);
        shadowOf(Looper.getMainLooper()).idle();
        // Both blocks come from the same list, so they share one notice id and the second block
        // updates that notice.
        Notification notice = shadowOf(app.getSystemService(NotificationManager.class)).getNotification("ads".hashCode() + 100000);
        // getSavedIntent reads the intent wrapped inside the action's PendingIntent, which shows
        // the extras the receiver would get.
        Intent disable = shadowOf(notice.actions[0].actionIntent).getSavedIntent();
        assertEquals(BROWSER, disable.getIntExtra("EXTRA_UID", -1));
        assertEquals("ads", disable.getStringExtra("EXTRA_FILTER_ID"));
    }

    @Test
    public void disablingWarnModeDeletesTheAppsChannel() {
        AppInfo game = FilterManager.getAppEntry(app, GAME, false);
        game.warnEnabled = true;
        // With warnEnabled set, a blocked connection from GAME posts a notice on a channel of its
        // own, named after the uid.
        FilterManager.saveAppEntry(game);
        connect(GAME, "ads.example.net", "192.0.2.20", false, now);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertNotNull(manager.getNotificationChannel("ye.mtit.yfw_" + GAME));

        // The notice's "Disable warn mode" action.
        Notification notice = shadowOf(manager).getNotification(GAME + 10000);
        // The receiver is called directly with the action's saved intent, which takes the place of
        // the system delivering the broadcast.
        new DisableWarnReceiver().onReceive(app, shadowOf(notice.actions[0].actionIntent).getSavedIntent());
        assertNull(manager.getNotificationChannel("ye.mtit.yfw_" + GAME));
        assertFalse(FilterManager.getAppEntry(app, GAME, false).warnEnabled);
    }

    @Test
    public void clearingOneAppsLogsLeavesTheOthers() {
        connect(BROWSER, "example.org", "192.0.2.10", true, now - 2000);
        connect(GAME, "cdn.game.test", "192.0.2.30", true, now - 1000);
        // EXTRA_UID is passed as a String holding the uid, so the screen opens showing only GAME's
        // rows.
        LogsActivity activity = open(new Intent().putExtra("EXTRA_UID", String.valueOf(GAME)));
        assertEquals("cdn.game.test", rows(activity));

        // The delete menu item starts an action mode on the adapter, whose callback handles the
        // clear-logs item.
        shadowOf(activity).clickMenuItem(R.id.action_delete);
        LogsAdapter adapter = activity.logsAdapter;
        ActionMode mode = adapter.actionMode;
        adapter.actionCallback.onActionItemClicked(mode, mode.getMenu().findItem(R.id.action_clear_logs));
        // "All logs", then yes.
        adapter.actionCallback.rangeDialog.getListView().performItemClick(null, 3, 3);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Clearing ends the action mode and reloads the list, so the test waits for both before
        // reading rows.
        waitFor(() -> adapter.actionMode == null && !adapter.loading);

        assertEquals("", rows(activity));
        LogDao dao = DatabaseChooser.getInstance(app).getLogDao();
        assertEquals(0, dao.countAppLogs(GAME));
        // Only GAME's entries were deleted, and Browser's one connection is still stored.
        assertEquals(1, dao.countAppLogs(BROWSER));
    }

    // Exports the logs of the given spinner choice (its day count) through the export screen.
    List<String> export(int choice, int days) throws Exception {
        ExportLogsActivity activity = Robolectric.buildActivity(ExportLogsActivity.class).setup().get();
        activity.sourceSpinner.setSelection(choice);
        // The spinner's selection callback is not handled at once, so the test waits until
        // selectedDays reflects the choice.
        waitFor(() -> activity.selectedDays == days);

        activity.exportButton.performClick();
        Intent create = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
        File file = new File(app.getFilesDir(), "logs.txt");
        shadowOf(activity).receiveResult(create, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The result only schedules the export, and Robolectric's JobScheduler does not run jobs,
        // so the job is started by hand below with the same id.
        assertEquals(403, activity.getSystemService(JobScheduler.class).getAllPendingJobs().get(0).getId());

        JobExportLogs job = Robolectric.setupService(JobExportLogs.class);
        job.onStartJob(jobParameters(403));
        // onStartJob returns before the file is done, so the test waits for jobFinished to be
        // called.
        waitFor(() -> shadowOf(job).getIsJobFinished());
        return Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
    }

    @Test
    public void anExportOfTwoConnectionsWritesBoth() throws Exception {
        connect(BROWSER, "example.org", "192.0.2.10", true, now - 2000);
        connect(GAME, "ads.example.net", "192.0.2.20", false, now - 1000);
        List<String> lines = export(3, 0);
        // Each connection writes two lines, a header with uid, host and verdict and then the
        // address line, newest connection first: 2 connections give 4 lines.
        assertEquals(4, lines.size());
        assertTrue(lines.get(0), lines.get(0).endsWith("(" + GAME + ") -> ads.example.net (BLOCKED/R:NONE)"));
        assertTrue(lines.get(1), lines.get(1).endsWith("\t192.0.2.20:443"));
        assertTrue(lines.get(2), lines.get(2).endsWith("(" + BROWSER + ") -> example.org"));
        assertTrue(lines.get(3), lines.get(3).endsWith("\t192.0.2.10:443"));
    }

    @Test
    public void anExportOfTodayLeavesYesterday() throws Exception {
        // One hour before today's start, which falls on the previous day.
        connect(BROWSER, "example.org", "192.0.2.10", true, DateUtils.startOfDay(now).getTime() - TimeUnit.HOURS.toMillis(1));
        connect(GAME, "ads.example.net", "192.0.2.20", false, now);
        List<String> lines = export(0, 1);
        // Only today's connection is written, so two lines remain and the earlier connection is
        // left out.
        assertEquals(2, lines.size());
        assertTrue(lines.get(0), lines.get(0).endsWith("(" + GAME + ") -> ads.example.net (BLOCKED/R:NONE)"));
    }

    @Test
    public void theLogViewerListsTheAppsLinesInTheirColours() {
        // A warning is written to the log so the viewer has a known line to find.
        Log.w("YfwTest", "log viewer check");
        LogcatActivity activity = Robolectric.buildActivity(LogcatActivity.class).setup().get();
        // A one-element array lets the lambda below store the found view.
        TextView[] line = new TextView[1];
        // The viewer fills its layout as it reads the log, so the test polls until the line
        // appears.
        waitFor(() -> {
            for (int i = 0; i < activity.logLayout.getChildCount(); i++) {
                TextView text = (TextView) activity.logLayout.getChildAt(i);
                if (text.getText().toString().equals("W/YfwTest: log viewer check")) line[0] = text;
            }
            return line[0] != null;
        });
        Spanned text = (Spanned) line[0].getText();
        // The warning line's first colour span is yellow.
        assertEquals(Color.YELLOW, text.getSpans(0, text.length(), ForegroundColorSpan.class)[0].getForegroundColor());
    }
}
