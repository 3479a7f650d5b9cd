/*
 * Tests AppsActivity and AppInfoActivity against three installed apps that have INTERNET. It
 * covers the app list and its search, a reload limited to one uid by a new intent, and a Wi-Fi
 * toggle saved per uid. It also covers excluding an app from its details screen, which must then
 * drop that app's package from the session YfwVpnService builds. The before-method restarts App
 * and installs the apps afresh. open and shown are shared helpers that wait for the first load and
 * read the filtered names.
 */
package ye.mtit.yfw.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.apps.AppInfo;
import app.locale.LocaleManager;
import app.log.dao.AppLog;
import app.log.dao.AppLogConnection;
import app.log.dao.LogDao;
import app.model.FilterManager;
import prefs.PrefsWriter;
import ye.mtit.yfw.R;
import ye.mtit.yfw.app.App;
import ye.mtit.yfw.database.DatabaseChooser;
import ye.mtit.yfw.service.YfwVpnService;
import ye.mtit.yfw.vpn.Packet;

@RunWith(RobolectricTestRunner.class)
public class AppsTest {

    public App app;

    @Before
    public void start() {
        app = (App) RuntimeEnvironment.getApplication();
        App.instance = null;
        app.onCreate();
        // Uids 10101 to 10103 are the ones the tests below look the apps up by.
        install("com.example.mail", 10101, "Mail");
        install("com.example.maps", 10102, "Maps");
        install("org.example.notes", 10103, "Notes");
    }

    // An app with INTERNET granted, as the package manager reports an installed one.
    public void install(String packageName, int uid, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.uid = uid;
        info.applicationInfo.nonLocalizedLabel = label;
        // The two arrays are parallel: index 0 marks INTERNET as both requested and granted.
        info.requestedPermissions = new String[]{Manifest.permission.INTERNET};
        info.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED};
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    public static List<String> shown(AppsActivity activity) {
        ArrayList<String> names = new ArrayList<>();
        for (AppInfo info : activity.adapter.filteredApps) {
            names.add(info.name);
        }
        // Sorted, so comparisons do not depend on the adapter's order.
        Collections.sort(names);
        return names;
    }

    public static AppsActivity open() {
        AppsActivity activity = Robolectric.buildActivity(AppsActivity.class).setup().get();
        // The adapter is created and filled after setup returns, so the activity is used only once
        // loading has cleared.
        FiltersTest.waitFor(() -> activity.adapter != null && !activity.loading);
        return activity;
    }

    @Test
    public void theListShowsTheInstalledAppsAndASearchNarrowsIt() {
        AppsActivity activity = open();
        assertEquals(Arrays.asList("Mail", "Maps", "Notes"), shown(activity));
        assertEquals(View.VISIBLE, activity.recyclerView.getVisibility());

        // MA keeps Mail and Maps but not Notes, so the match ignores case.
        activity.searchView.queryText.setText("MA");
        FiltersTest.waitFor(() -> shown(activity).size() == 2);
        assertEquals(Arrays.asList("Mail", "Maps"), shown(activity));
        activity.searchView.queryText.setText("nothing like it");
        FiltersTest.waitFor(() -> shown(activity).isEmpty());
        // With nothing matching, the mEmpty view is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mEmpty).getVisibility());
    }

    @Test
    public void aNewIntentWithAnAppUidReloadsTheListWithThatAppOnly() {
        ActivityController<AppsActivity> controller = Robolectric.buildActivity(AppsActivity.class).setup();
        AppsActivity activity = controller.get();
        FiltersTest.waitFor(() -> activity.adapter != null && !activity.loading);
        // EXTRA_UID 10102 is Maps, the only app the reloaded list keeps.
        controller.newIntent(new Intent(app, AppsActivity.class).putExtra("EXTRA_UID", 10102));
        // The reload hides the list until its result is published, then shows it again.
        FiltersTest.waitFor(() -> !activity.loading && activity.recyclerView.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("Maps"), shown(activity));
    }

    @Test
    public void aWifiToggleOnARowIsSavedAndReadBack() {
        AppsActivity activity = open();
        assertFalse(FilterManager.getAppEntry(app, 10101, false).wifiEnabled);
        // Without a measure and layout the RecyclerView has no child rows to search; a width of
        // 1080 with unbounded height lets every row be laid out.
        activity.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        activity.recyclerView.layout(0, 0, 1080, activity.recyclerView.getMeasuredHeight());
        View mail = null;
        for (int i = 0; i < activity.recyclerView.getChildCount(); i++) {
            View row = activity.recyclerView.getChildAt(i);
            // Rows are matched by their title text rather than by position.
            if ("Mail".equals(((TextView) row.findViewById(R.id.row_title)).getText().toString())) {
                mail = row;
            }
        }
        mail.findViewById(R.id.row_wifi).performClick();

        // Read back from the JSON stored under the uid, and in the next load of the list.
        assertTrue(FilterManager.getAppEntry(app, 10101, false).wifiEnabled);
        assertFalse(FilterManager.getAppEntry(app, 10102, false).wifiEnabled);
        // Every app entry must report Wi-Fi on for uid 10101 only.
        for (AppInfo info : FilterManager.getAppEntries(app, false)) {
            assertEquals(info.uid == 10101, info.wifiEnabled);
        }
    }

    @Test
    public void excludingAnAppInItsDetailsLeavesItsPackageOutOfTheSession() {
        // Connections on two days: the expanded list's header shows the topmost row's day.
        long now = System.currentTimeMillis();
        LogDao dao = DatabaseChooser.getInstance(app).getLogDao();
        // Two logs for Maps, one from a day ago and one from now, each with one connection tied to
        // the id its log insert returned.
        for (long time : new long[]{now - TimeUnit.DAYS.toMillis(1), now}) {
            Packet packet = new Packet();
            packet.uid = 10102;
            packet.daddr = "192.0.2.50";
            packet.time = time;
            dao.insertConnections(new AppLogConnection(dao.insertAppLog(new AppLog(packet, "maps.example.com", 1, 0)), packet));
        }
        Intent intent = new Intent(app, AppInfoActivity.class).putExtra("EXTRA_UID", 10102);
        AppInfoActivity activity = Robolectric.buildActivity(AppInfoActivity.class, intent).setup().get();
        assertEquals("Maps", ((TextView) activity.findViewById(R.id.header_title)).getText().toString());
        RecyclerView logs = activity.findViewById(R.id.app_logs_list);
        FiltersTest.waitFor(() -> logs.adapter != null);
        // Expanding the logs section and then laying the list out at 1080 by 1920 gives the header
        // a topmost row to take its day from.
        activity.logsCollapseView.performClick();
        logs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        logs.layout(0, 0, 1080, 1920);
        // The expected header is today's date in the app's locale, so the newer row must be on
        // top.
        String today = new SimpleDateFormat("EEEE, d MMMM yyyy", LocaleManager.getLocale()).format(new Date(now));
        assertEquals(today, activity.connectionHeaderView.getText().toString());
        // Excluding the app hides the Wi-Fi control and stores the uid as text under exclude_apps.
        activity.excludeView.performClick();
        assertEquals(View.GONE, activity.wifiView.getVisibility());
        assertEquals(Arrays.asList("10102"), PrefsWriter.getStringList("exclude_apps"));
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // The service is only created, not started; buildSession is read directly to see which
        // packages the session leaves out.
        YfwVpnService service = Robolectric.buildService(YfwVpnService.class).create().get();
        List<String> disallowed = service.buildSession().disallowedApps;
        // The stored uid 10102 comes out as its package, com.example.maps, while Mail stays in the
        // session.
        assertTrue(disallowed.contains("com.example.maps"));
        assertFalse(disallowed.contains("com.example.mail"));
    }
}
