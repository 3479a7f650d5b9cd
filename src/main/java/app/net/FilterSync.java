/*
 * Starts a filter-list sync at a given page by building a FilterRequest and passing it to a new
 * FilterFetcher. It can skip the sync when the last scan was recent. refreshFilters begins at page
 * 1 with the stored version.
 */
package app.net;

import android.content.Context;

import app.dialog.ConfirmDialog.ConfirmCallback;
import app.pkg.MainThreadRunner;
import prefs.PrefsWriter;
import tasks.AppExecutors.BackgroundExecutor;

import ye.mtit.yfw.entity.json.FilterRequest;

public final class FilterSync {
    public static BackgroundExecutor listener;

    public static void fetchFilters(Context context, int page, String currentVersion, boolean lastScanCheck, boolean clearUserFilter, boolean storeVersion, ConfirmCallback callback) {
        if (lastScanCheck) {
            long now = System.currentTimeMillis();
            long lastScan = PrefsWriter.prefs.getLong("key_last_entry_scan", 0);
            long diff = now - lastScan;
            // Example: a scan 10 minutes ago gives a diff of 600000, which is under 900000, so no
            // request is made. A negative diff from a clock moved back fetches anyway.
            if (diff >= 0 && diff < 900_000) { // 60_000 * 15
                PrefsWriter.putLong("key_last_entry_scan_visible", System.currentTimeMillis());
                if (callback != null) callback.onResult(true, false);
                return;
            }
        }
        FilterRequest filterRequest = new FilterRequest();
        // An empty version is sent as "1", the same default the stored version uses.
        filterRequest.setVersion(currentVersion.isEmpty() ? "1" : currentVersion);
        filterRequest.setAppAgent("YFW-3.0.7");
        filterRequest.setPage(page);
        filterRequest.setLimit(200_000);
        filterRequest.setIncludeDomains(true);
        try {
            new FilterFetcher(page, System.currentTimeMillis(), storeVersion, context, currentVersion, callback).send(filterRequest);
        } catch (Exception e) {
            e.printStackTrace();
            // Failures while building or sending are reported by running a ResultAction with the
            // callback on the main thread.
            MainThreadRunner.runOnMainThread(new androidx.activity.ResultAction(callback, 13));
        }
    }

    public static void refreshFilters(Context context, boolean scanCheck, ConfirmCallback callback) {
        fetchFilters(context, 1, PrefsWriter.getString("key_filterlists_version", "1"), scanCheck, true, true, callback);
    }
}
