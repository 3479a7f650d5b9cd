/*
 * Tests the filter lists and the user's own rules: downloading the lists, turning a list off,
 * adding, editing, exporting and importing rules, chip filtering, parceling, and the automatic
 * update alarm. Each test starts from a fresh `App`, database and `FilterManager`, because `start`
 * clears their static singletons and waits for loading to end. Background work runs on real
 * threads, so tests advance with `waitFor`, which idles the main looper between checks. The static
 * helpers `waitFor`, `toast`, `updateAlarm` and `jobParameters` are public and shared with other
 * test classes.
 */
package ye.mtit.yfw.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.chip.Chip;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.function.BooleanSupplier;

import app.filter.FilterRule;
import app.model.FilterManager;
import app.ui.listeners.DomainSaveDialogListener;
import blocklist.FilterList;
import prefs.PrefsWriter;
import server.StandIn;
import storage.DomainStore;
import ye.mtit.yfw.R;
import ye.mtit.yfw.app.App;
import ye.mtit.yfw.database.DatabaseChooser;
import ye.mtit.yfw.service.YfwVpnService;
import ye.mtit.yfw.service.jobs.ImportCustomFilterJob;

@RunWith(RobolectricTestRunner.class)
public class FiltersTest {

    /**
     * Set fresh by `start` before each test and passed wherever the code needs a `Context`.
     */
    public App app;

    // The sandbox keeps statics between tests: each test starts the app on fresh storage.
    @Before
    public void start() {
        // The order matters: singletons are nulled before `onCreate` so that it and `getInstance`
        // build new ones, instead of returning the previous test's.
        app = (App) RuntimeEnvironment.getApplication();
        App.instance = null;
        DatabaseChooser.instance = null;
        FilterManager.instance = null;
        app.onCreate();
        // `getInstance` after the reset creates the manager. The wait ensures no load is still
        // running when the test begins.
        waitFor(() -> !FilterManager.getInstance(app).loading);
    }

    // Background work runs on real threads and reports on the main looper.
    public static void waitFor(BooleanSupplier done) {
        // The deadline is ten seconds of wall-clock time. The check runs at least once, even if
        // the deadline has already passed.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling before each check runs the callbacks that workers have posted to the main
            // looper, which is where most of the awaited state is set.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            // When the deadline passes, the assertion fails with "timed out".
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt is turned into a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Reads the title of the custom toast view. A toast must already have been shown, otherwise
     * `getLatestToast()` returns null and the chain throws.
     */
    public static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastTitle)).getText().toString();
    }

    @Test
    public void aRefreshStoresTheServersListsAndTheScreenShowsThemByCategory() throws Exception {
        // `StandIn.start(app)` runs before the screen is built so that the refresh below has
        // something to load from.
        StandIn.start(app);
        FiltersActivity activity = Robolectric.buildActivity(FiltersActivity.class).setup().get();
        waitFor(() -> activity.adapter != null);
        assertEquals(0, activity.adapter.getItemCount());

        // The button stays disabled for as long as the refresh runs, and it is enabled again once
        // the refresh ends.
        activity.downloadButton.performClick();
        assertFalse(activity.downloadButton.isEnabled());
        waitFor(activity.downloadButton::isEnabled);
        assertEquals(app.getString(R.string.successfull_update), toast());
        // Two items, one per category: Privacy and Security.
        waitFor(() -> activity.adapter.getItemCount() == 2);
        assertEquals(View.GONE, activity.emptyView.getVisibility());

        // Each category row shows its label and one row per list.
        activity.rulesList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        activity.rulesList.layout(0, 0, 1080, activity.rulesList.getMeasuredHeight());
        HashMap<String, HashSet<String>> shown = new HashMap<>();
        for (int i = 0; i < activity.rulesList.getChildCount(); i++) {
            View category = activity.rulesList.getChildAt(i);
            HashSet<String> titles = new HashSet<>();
            ViewGroup lists = category.findViewById(R.id.filter_layout);
            for (int j = 0; j < lists.getChildCount(); j++) {
                titles.add(((TextView) lists.getChildAt(j).findViewById(R.id.filterTitle)).getText().toString());
            }
            // Titles are compared as sets per category label, so the order of rows does not affect
            // the check.
            shown.put(((TextView) category.findViewById(R.id.checkbox_category_menu)).getText().toString(), titles);
        }
        HashMap<String, HashSet<String>> expected = new HashMap<>();
        expected.put("Privacy", new HashSet<>(Arrays.asList("Ads", "Trackers")));
        expected.put("Security", new HashSet<>(Arrays.asList("Malware")));
        assertEquals(expected, shown);
        // `matchFilter` returns the id of the list that matched, here `ads`.
        assertEquals("ads", FilterManager.getInstance(app).matchFilter("ads.example.com", false));
        // Three stored lists: Ads, Trackers and Malware.
        assertEquals(3, DatabaseChooser.getInstance(app).getFilterDao().getAll().size());
    }

    @Test
    public void aListTurnedOffStopsMatchingWhileTheUsersRuleStillMatches() {
        // Names and categories are stored as JSON maps by language. The screen shows the `en` name
        // `Ads` under `Privacy`.
        FilterRule ads = new FilterRule("ads", "{\"name\":{\"en\":\"Ads\"}}", "{\"name\":{\"en\":\"Ad servers\"}}",
                1733011200000L, true, false, true, "{\"name\":{\"en\":\"Privacy\"}}");
        DatabaseChooser.getInstance(app).getFilterDao().insert(ads);
        DomainStore.save("ads", new HashSet<>(Arrays.asList("ads.example.com", "*.banners.example.net")));
        // The flag is set as a completed download would leave it, before `loadFilters` is called.
        PrefsWriter.putBoolean("filters_downloaded", true);
        FilterManager manager = FilterManager.getInstance(app);
        manager.loadFilters(app, null);
        waitFor(() -> !manager.loading);
        // A user rule is added so the test can show it survives turning the list off.
        manager.addUserId(app, "tracker.example.org");
        assertEquals("ads", manager.matchFilter("ads.example.com", false));
        assertEquals("ads", manager.matchFilterForHosts("www.top.banners.example.net", null, false));

        FiltersActivity activity = Robolectric.buildActivity(FiltersActivity.class).setup().get();
        waitFor(() -> activity.adapter != null);
        activity.rulesList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        activity.rulesList.layout(0, 0, 1080, activity.rulesList.getMeasuredHeight());
        View category = activity.rulesList.getChildAt(0);
        assertEquals("Privacy", ((TextView) category.findViewById(R.id.checkbox_category_menu)).getText().toString());
        // Tapping the category expands it. A second `layout` call is needed afterwards so that its
        // list rows become children.
        category.performClick();
        waitFor(() -> activity.adapter.items.get(0).expanded);
        activity.rulesList.layout(0, 0, 1080, activity.rulesList.getMeasuredHeight());
        View row = ((ViewGroup) activity.rulesList.getChildAt(0).findViewById(R.id.filter_layout)).getChildAt(0);
        assertEquals("Ads", ((TextView) row.findViewById(R.id.filterTitle)).getText().toString());
        CheckBox box = row.findViewById(R.id.filterCheckbox);
        assertTrue(box.isChecked());
        // Unchecking takes effect in matching at once, which the assertions below check without
        // waiting.
        box.performClick();

        assertNull(manager.matchFilter("ads.example.com", false));
        assertNull(manager.matchFilterForHosts("top.banners.example.net", null, false));
        // User rules are reported under `user_id` and do not depend on any list being turned on.
        assertEquals("user_id", manager.matchFilter("tracker.example.org", false));
        // The change is stored: the list is stored turned off.
        waitFor(() -> !DatabaseChooser.getInstance(app).getFilterDao().getAll().get(0).enabled);
    }

    @Test
    public void anInvalidRuleIsRefusedAndAValidOneIsListed() {
        CustomFilterActivity activity = Robolectric.buildActivity(CustomFilterActivity.class).setup().get();
        // Input that is neither an IP address nor a domain is refused with a toast and is not
        // stored.
        activity.domainInput.setText("not a domain");
        activity.addButton.performClick();
        assertEquals(app.getString(R.string.text_not_ip_or_domain), toast());
        assertTrue(PrefsWriter.getStringList("user_id").isEmpty());

        // Mixed case is accepted and stored in lower case, both in preferences and in the adapter.
        activity.domainInput.setText("Example.ORG");
        activity.addButton.performClick();
        assertEquals(Arrays.asList("example.org"), PrefsWriter.getStringList("user_id"));
        assertEquals(Arrays.asList("example.org"), activity.rulesAdapter.items);
        assertEquals("user_id", FilterManager.getInstance(app).matchFilter("example.org", false));
    }

    @Test
    public void anEditedRuleIsStoredAsTheAddButtonStoresIt() {
        // `old.vd.test` is the only rule, so it sits at position 0.
        FilterManager.getInstance(app).addUserId(app, "old.vd.test");
        CustomFilterActivity activity = Robolectric.buildActivity(CustomFilterActivity.class).setup().get();
        EditText editor = new EditText(activity);
        editor.setText("Static.VD.test ");
        // Position 0 is edited: the old rule is replaced rather than kept, and the text is trimmed
        // and lower-cased the way the add button handles it.
        new DomainSaveDialogListener(activity, editor, 0).onClick(null, 0);
        assertEquals(Arrays.asList("static.vd.test"), PrefsWriter.getStringList("user_id"));
        assertEquals("user_id", FilterManager.getInstance(app).matchFilter("static.vd.test", false));
    }

    @Test
    public void exportedRulesImportAgainAsTheSameRules() throws Exception {
        FilterManager manager = FilterManager.getInstance(app);
        // Covers a plain domain, an IPv4 address and a wildcard rule.
        for (String rule : new String[]{"ads.example.com", "192.0.2.7", "*.banners.example.net"}) {
            manager.addUserId(app, rule);
        }
        // Compared as a set, because neither the export nor the import is checked for order.
        HashSet<String> rules = new HashSet<>(PrefsWriter.getStringList("user_id"));
        CustomFilterActivity activity = Robolectric.buildActivity(CustomFilterActivity.class).setup().get();
        File file = new File(app.getFilesDir(), "filters.txt");
        Uri uri = Uri.fromFile(file);

        shadowOf(activity).clickMenuItem(R.id.export_custom_filter);
        Intent create = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
        // The picker's result is fed back with the file's URI, so the export writes into
        // `filters.txt`.
        shadowOf(activity).receiveResult(create, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(app.getString(R.string.saved), toast());
        // One rule is written per line.
        assertEquals(rules, new HashSet<>(Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)));
        // A line typed by hand is taken as the add button takes it.
        Files.writeString(file.toPath(), "\n  Spaced.VD.test  ", StandardOpenOption.APPEND);
        // Adding the line to the expected set means the import must trim and lower-case it.
        rules.add("spaced.vd.test");

        // The stored rules and the adapter are emptied, so everything checked afterwards comes
        // from the import.
        PrefsWriter.remove("user_id");
        activity.loadRules();
        shadowOf(activity).clickMenuItem(R.id.import_custom_filter);
        Intent open = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(open, Activity.RESULT_OK, new Intent().setData(uri));
        JobScheduler scheduler = activity.getSystemService(JobScheduler.class);
        // The import only schedules job 12. The job is then run by hand, because Robolectric does
        // not run scheduled jobs.
        assertEquals(12, scheduler.getAllPendingJobs().get(0).getId());

        // The progress view is shown and laid out, as while the screen shows an import.
        ImportCustomFilterJob.progressView.setVisibility(View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();
        // The job reads `ImportCustomFilterJob.progressView`, which the screen has set and which
        // is shown above.
        ImportCustomFilterJob job = Robolectric.setupService(ImportCustomFilterJob.class);
        job.onStartJob(jobParameters(12));
        // `importing` turns false once the worker has finished.
        waitFor(() -> !ImportCustomFilterJob.importing);
        assertEquals(rules, new HashSet<>(PrefsWriter.getStringList("user_id")));
        // Both the stored rules and the shown rules now hold the exported three plus the
        // hand-typed line.
        assertEquals(rules, new HashSet<>(activity.rulesAdapter.items));
        assertTrue(shadowOf(job).getIsJobFinished());
    }

    @Test
    public void anImportThatCannotReadItsFileEndsItsJobAsAFailure() throws Exception {
        CustomFilterActivity activity = Robolectric.buildActivity(CustomFilterActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.import_custom_filter);
        Intent open = shadowOf(activity).getNextStartedActivityForResult().intent;
        // `missing.txt` is never created, so the job cannot read its input.
        Uri missing = Uri.fromFile(new File(app.getFilesDir(), "missing.txt"));
        shadowOf(activity).receiveResult(open, Activity.RESULT_OK, new Intent().setData(missing));
        ArrayList<Boolean> results = new ArrayList<>();
        // The screen's listener is kept and wrapped, so every call is recorded and still reaches
        // the screen.
        ImportCustomFilterJob.FilterImportListener screen = ImportCustomFilterJob.listener;
        ImportCustomFilterJob.listener = new ImportCustomFilterJob.FilterImportListener() {
            @Override
            public void importFinished(Boolean result) {
                results.add(result);
                screen.importFinished(result);
            }

            @Override
            public void importProgress(String progress) {
                screen.importProgress(progress);
            }
        };

        // The progress view is shown and laid out, as while the screen shows an import.
        ImportCustomFilterJob.progressView.setVisibility(View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();
        ImportCustomFilterJob job = Robolectric.setupService(ImportCustomFilterJob.class);
        // Only job 12 has work that goes on after onStartJob.
        assertFalse(job.onStartJob(jobParameters(13)));
        // `true` means work goes on after `onStartJob` returns, so the test waits for
        // `jobFinished` instead of checking at once.
        assertTrue(job.onStartJob(jobParameters(12)));
        // The failure reaches the listener once, the shown progress view is hidden on the main
        // thread (a worker touching it throws), and the job ends.
        waitFor(() -> shadowOf(job).getIsJobFinished());
        // A single `false` in the list shows the failure was reported exactly once.
        assertEquals(Arrays.asList(false), results);
        assertFalse(ImportCustomFilterJob.importing);
        assertEquals(View.GONE, ImportCustomFilterJob.progressView.getVisibility());
    }

    @Test
    public void theFilterMenuShowsAllRulesAgainWithTheAllChip() {
        FilterManager manager = FilterManager.getInstance(app);
        for (String rule : new String[]{"ads.example.com", "192.0.2.7", "*.banners.example.net"}) {
            manager.addUserId(app, rule);
        }
        CustomFilterActivity activity = Robolectric.buildActivity(CustomFilterActivity.class).setup().get();
        // The menu item opens the chip row. Tag 1 keeps only the IP rule.
        shadowOf(activity).clickMenuItem(R.id.action_filter);
        ((Chip) activity.filterChips.findViewWithTag(1)).performClick();
        assertEquals(Arrays.asList("192.0.2.7"), activity.rulesAdapter.items);

        shadowOf(activity).clickMenuItem(R.id.action_filter);
        // Reopening the menu checks the chip with tag 0 and lists all three rules again.
        assertTrue(((Chip) activity.filterChips.findViewWithTag(0)).isChecked());
        assertEquals(3, activity.rulesAdapter.items.size());
    }

    @Test
    public void aListKeepsItsCategoriesThroughAParcel() {
        // The categories are given in a known order, so `assertArrayEquals` also checks that the
        // order survives.
        FilterList list = new FilterList(7, "https://lists.test/7", "Seven",
                new FilterList.Category[]{FilterList.Category.Privacy, FilterList.Category.Security},
                "https://a.test", "https://b.test");
        Parcel parcel = Parcel.obtain();
        list.writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so it is reset to 0 before reading.
        parcel.setDataPosition(0);
        FilterList copy = FilterList.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertArrayEquals(list.categories, copy.categories);
        assertEquals("https://b.test", copy.secondaryUrl);
    }

    @Test
    public void eachAutomaticUpdateSchedulesTheNextOfTheChosenHours() throws Exception {
        StandIn.start(app);
        // Only `create()` is run. The service is expected to set the update alarm, and the loop
        // below reads it.
        ServiceController<YfwVpnService> service = Robolectric.buildService(YfwVpnService.class).create();
        try {
            shadowOf(Looper.getMainLooper()).idle();
            ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
            // The alarm goes off: the lists are refreshed and the alarm is set again, at a chosen hour.
            alarms.fireAlarm(updateAlarm(alarms));
            waitFor(() -> PrefsWriter.getBoolean("filters_downloaded", false));
            Calendar next = Calendar.getInstance();
            next.setTimeInMillis(updateAlarm(alarms).getTriggerAtMs());
            // The hour is read in the default time zone of `Calendar` and must be one of the
            // service's chosen hours.
            assertTrue(service.get().screenMonitor.chosenHours.contains(next.get(Calendar.HOUR_OF_DAY)));
        } finally {
            service.destroy();
        }
    }

    // The alarm of the automatic filter updates, among the app's alarms.
    public static ShadowAlarmManager.ScheduledAlarm updateAlarm(ShadowAlarmManager alarms) {
        // An alarm is picked by whether its intent action ends in `_update_filter_lists`. The
        // first such alarm is returned, or null if none is set.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getAction().endsWith("_update_filter_lists")) {
                return alarm;
            }
        }
        return null;
    }

    // JobParameters has no public constructor: the widest hidden one, with this job id.
    public static JobParameters jobParameters(int jobId) throws Exception {
        // On equal parameter counts the first constructor found is kept. Reflection gives no
        // guaranteed order for constructors.
        Constructor<?> widest = null;
        for (Constructor<?> c : JobParameters.class.getDeclaredConstructors()) {
            if (widest == null || c.getParameterCount() > widest.getParameterCount()) {
                widest = c;
            }
        }
        Object[] args = new Object[widest.getParameterCount()];
        boolean idSet = false;
        for (int i = 0; i < args.length; i++) {
            Class<?> type = widest.getParameterTypes()[i];
            if (type == int.class) {
                // Only the first `int` parameter gets the job id, and every later `int` gets 0.
                // This relies on the id being the first `int` of the widest constructor.
                args[i] = idSet ? 0 : jobId;
                idSet = true;
            } else if (type == boolean.class) {
                // Parameters of any other type stay null, because that is the default value of an
                // `Object[]` slot.
                args[i] = false;
            }
        }
        // The constructor is hidden, so it must be made accessible before `newInstance`, or the
        // call throws `IllegalAccessException`.
        widest.setAccessible(true);
        return (JobParameters) widest.newInstance(args);
    }
}
