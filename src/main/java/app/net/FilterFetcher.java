/*
 * Sends one page of a filter-list sync request to the server and applies the reply. send posts the
 * FilterRequest as JSON and enqueues this object as the OkHttp callback, and a successful body is
 * handed to a ParseAction on the main thread. FilterParseTask parses that body, records scan
 * times, version and domain count, and merges added lists and deletes removed ones in the
 * background. onPostExecute then either requests the next page through FilterSync with the same
 * settings or finishes and reports to the ConfirmCallback. Failures report onResult(false, false)
 * or run an action for the listener.
 */
package app.net;

import android.content.Context;

import androidx.fragment.app.ParseAction;

import app.dialog.ConfirmDialog.ConfirmCallback;
import app.model.FilterManager;
import app.pkg.AppHelpers;
import app.pkg.JsonUtils;
import app.pkg.MainThreadRunner;
import prefs.PrefsWriter;
import app.functions.FilterSyncTask;
import tasks.BackgroundTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.annimon.stream.Stream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import ui.balloon.TaggedClickListener;

import ye.mtit.yfw.app.App;
import ye.mtit.yfw.database.DatabaseChooser;
import ye.mtit.yfw.entity.json.FilterRequest;
import ye.mtit.yfw.entity.json.ResponseFilter;
import ye.mtit.yfw.entity.json.YfwFilter;

public final class FilterFetcher implements Callback {
    /**
     * 1-based page number of this request; only page 1 writes the scan timestamps and the stored
     * version.
     */
    public final int page;
    /**
     * Time the sync started. It is saved as the last scan time when page 1 succeeds, and
     * FilterSync compares it against its 15-minute window.
     */
    public final long scanTime;
    /**
     * When true, the final page marks filters as downloaded and reloads them instead of calling
     * the listener directly.
     */
    public final boolean storeVersion;
    public final Context context;
    public final String currentVersion;
    public final ConfirmCallback listener;
    // Every request asks for the domains (includeDomains), so each synced list updates its set.
    public final boolean updateDomains = true;

    public FilterFetcher(int page, long scanTime, boolean storeVersion, Context context, String currentVersion, ConfirmCallback listener) {
        this.page = page;
        this.scanTime = scanTime;
        this.storeVersion = storeVersion;
        this.context = context;
        this.currentVersion = currentVersion;
        this.listener = listener;
    }

    public void send(FilterRequest filterRequest) {
        String url = ApiEndpoints.baseUrl() + "filters";
        System.out.println("URL = " + url);
        OkHttpClient client = App.getHttpClient();
        Request.Builder builder = new Request.Builder().url(url);
        String json = JsonUtils.toJson(filterRequest);
        builder.method("POST", json != null ? RequestBody.create(MediaType.parse("application/json"), json) : null);
        Request request = builder.build();
        Call call = client.newCall(request);
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        if (listener != null)
            MainThreadRunner.runOnMainThread(new androidx.activity.ResultAction(this, 14));
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (!response.isSuccessful() && listener != null) {
            listener.onResult(false, false);
            // This return skips the finally below, so the body is closed here.
            response.close();
            return;
        }

        try {
            // string() reads the whole body into memory; the finally below closes the body whether
            // this step succeeds or not.
            String json = response.body() != null ? response.body().string() : null;
            if (json == null && listener != null) {
                listener.onResult(false, false);
                return;
            }
            // The JSON and the response are handed to a ParseAction that runs on the main thread.
            MainThreadRunner.runOnMainThread(new ParseAction(this, json, response, 1));
        } catch (IOException e) {
            e.printStackTrace();
            if (listener != null) listener.onResult(false, false);
        } finally {
            if (response.body() != null) response.body().close();
        }
    }

    public final class FilterParseTask extends BackgroundTask {
        public final FilterFetcher fetcher = FilterFetcher.this;
        public final ResponseFilter response;

        /**
         * The JSON is parsed when the task is created, so doInBackground works on an already built
         * ResponseFilter.
         */
        public FilterParseTask(String json) {
            this.response = JsonUtils.mapper.readValue(json, ResponseFilter.class);
        }

        @Override
        public Object doInBackground() {
            ResponseFilter response = this.response;

            // An unsuccessful reply writes nothing and yields null, so onPostExecute neither
            // continues paging nor reports.
            if (response.isSuccess()) {
                if (FilterFetcher.this.page == 1) {
                    PrefsWriter.putLong("key_last_entry_scan", FilterFetcher.this.scanTime);
                    PrefsWriter.putLong("key_last_entry_scan_visible", System.currentTimeMillis());
                    if (storeVersion) PrefsWriter.putString("key_filterlists_version", response.getVersion());
                }
                if (response.getDomains_count() > 0) {
                    int domainsCount = response.getDomains_count();
                    PrefsWriter.putInt(domainsCount, "key_filterlists_amount");
                }

                final Context context = FilterFetcher.this.context;
                if (!response.getLists().isEmpty()) {
                    List<YfwFilter> filters = response.getLists();
                    if (filters != null) {
                        ArrayList list;
                        // Page 1 starts from the filters already loaded (FilterRule), and later
                        // pages start empty.
                        if (FilterFetcher.this.page == 1) {
                            list = new ArrayList<>(FilterManager.getInstance(context).filters.values());
                        } else {
                            list = new ArrayList<YfwFilter>();
                        }
                        // Elements are pulled from the stream's iterator until it is exhausted,
                        // and each is passed to FilterSyncTask together with the starting list.
                        Stream stream = Stream.of(filters);
                        FilterSyncTask syncTask = new FilterSyncTask(this, list, 1);
                        while (true) {
                            Iterator iterator = stream.iterator();
                            if (!iterator.hasNext()) {
                                break;
                            }
                            syncTask.accept(iterator.next());
                        }
                    }
                }

                // Each removed list name is deleted from the database, dropped from the in-memory
                // FilterManager map and cleared from preferences.
                if (!response.getRemoved_lists().isEmpty()) {
                    List<String> lists = response.getRemoved_lists();
                    for (int i = 0; i < lists.size(); i++) {
                        String list = lists.get(i);
                        DatabaseChooser.getInstance(context).getFilterDao().delete(list);
                        FilterManager.getInstance(context).filters.remove(list);
                        PrefsWriter.remove(list);
                    }
                }

                FilterResult result;

                // A positive page number means the reply is paged. A missing or non-positive
                // total_pages counts the current page as the last one, so paging stops.
                if (response.getPage() > 0) {
                    int page = response.getPage();
                    int totalPages = response.getTotal_pages() > 0 ?
                            response.getTotal_pages() : page;

                    result = new FilterResult();
                    result.done = true;
                    // versionChanged is true when the stored version (default "1") differs from
                    // currentVersion, for example after page 1 saved a newer server version.
                    String v = PrefsWriter.getString("key_filterlists_version", "1");
                    result.versionChanged = !currentVersion.equals(v);
                    result.page = page;
                    result.totalPages = totalPages;
                    return result;
                } else {
                    // An unpaged reply keeps the defaults, page 1 of 1, so onPostExecute treats it
                    // as the final page.
                    result = new FilterResult();
                    result.done = true;
                    return result;
                }
            } else if (!cancelled && listener != null) {
                BackgroundTask.mainHandler.post(new androidx.activity.UpdateAction(this, 10));
                return null;
            }
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            FilterResult result = (FilterResult) o;

            if (result != null) {
                // Example: page 2 of 3 requests page 3 with the scan check off, while page 3 of 3
                // finishes.
                if (result.page < result.totalPages) {
                    // The follow-up request reuses the original version, storeVersion flag and
                    // listener, so the whole sync reports once at the end.
                    FilterSync.fetchFilters(context, result.page + 1,
                            currentVersion, false, false, storeVersion, listener);
                }
                else {
                    // A full download flags completion in preferences, notifies AppHelpers and
                    // reloads the filters, passing the result to the TaggedClickListener instead
                    // of calling the listener here.
                    if (storeVersion) {
                        PrefsWriter.putBoolean("filters_downloaded", true);
                        final Context context = FilterFetcher.this.context;
                        AppHelpers.onFiltersDownloaded(context);

                        FilterManager manager = FilterManager.getInstance(context);
                        manager.loadFilters(context, new TaggedClickListener(1, this, result));
                    }
                    else if (listener != null) listener.onResult(result.done, result.versionChanged);
                }
            }
        }
    }
}
