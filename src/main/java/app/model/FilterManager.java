/*
 * Holds the filter rules and their compiled host patterns and matches host names and addresses
 * against them. It also builds and caches per-uid app records and resolves addresses to names
 * through stored DNS records. The shared instance from getInstance starts loading every rule from
 * the database on a background executor. addFilterPattern compiles each rule's stored entries into
 * one case-insensitive alternation. matchFilter and matchFilterForHosts walk patterns under its
 * lock and report the first usable rule that matches, while AccessNotifyTask reads filters and
 * recentHosts to build notices.
 */
package app.model;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Process;
import android.util.Log;
import android.view.View;
import com.google.gson.Gson;

import tasks.DatabaseTask;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import app.apps.AppInfo;
import app.filter.FilterRule;
import app.matching.CompiledFilter;
import app.matching.FilterEntry;
import prefs.AppPrefs;
import prefs.PrefsWriter;
import tasks.BackgroundTask;
import tasks.AppExecutors;
import app.pkg.PackageInListFilter;
import app.pkg.PackageUtils;
import util.DeviceUtils;

import ye.mtit.yfw.database.DatabaseChooser;
import ye.mtit.yfw.ui.activity.CustomFilterActivity;
import ye.mtit.yfw.vpn.DnsRecord;

public final class FilterManager {

    /**
     * Double-checked singleton; volatile makes the fully built instance visible to threads that
     * skip the lock.
     */
    public static volatile FilterManager instance;
    /**
     * Keyed by the looked-up address and filled by resolveHostname; nothing in this class removes
     * entries.
     */
    public static final HashMap<String, DnsRecord> dnsCache = new HashMap<>();
    /**
     * Emptied whenever a filter is compiled or saved, or when removeUserId finds no entry.
     */
    public final ArrayList<FilterEntry> pending = new ArrayList<>();
    /**
     * Per filter id, up to 7 recent blocked hosts, newest first, kept by AccessNotifyTask's
     * notices.
     */
    public final LinkedHashMap<String, ArrayList<RecentEntry>> recentHosts = new LinkedHashMap<>();
    // Lookups run on other threads while loads and saves change these: the map is concurrent, and
    // patterns is read and changed only while holding its own lock.
    public final ConcurrentHashMap<String, FilterRule> filters = new ConcurrentHashMap<>();
    public final ArrayList<CompiledFilter> patterns = new ArrayList<>();
    /**
     * An exact address listed here matches before any pattern and makes matchFilter return
     * whitelist_id.
     */
    public final HashSet<String> whitelist = new HashSet<>();
    /**
     * AccessNotifyTask casts this to LogsActivity.LogsUpdateListener before using it.
     */
    public UpdateListener updateListener = null;
    public boolean initialized = false;
    public boolean loading = false;

    public FilterManager(final Context context) {
        // Loading finishes asynchronously, so a new instance matches nothing until its patterns
        // are compiled.
        loadFilters(context, new clicks.FiltersLoadedListener(context, 1));
    }

    public static FilterManager getInstance(final Context context) {
        if (instance == null) {
            synchronized (FilterManager.class) {
                if (instance == null) {
                    instance = new FilterManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the stored JSON record for the uid when reading it succeeds. On any exception it
     * builds a record from AppInfo.cache or the package manager, sets its network flags, stores it
     * as JSON under the uid and returns it. With isNew, wifiEnabled and mobileEnabled are set
     * false and notifyEnabled comes from new_apps_notify. Otherwise each network is enabled only
     * when its real_time preference is false; both default to true.
     */
    public static AppInfo getAppEntry(final Context context, final int uid, final boolean isNew) {
        try {
            return (AppInfo) PrefsWriter.getObject(AppInfo.class, String.valueOf(uid));
        } catch (final Exception e) {

            AppInfo entry = new AppInfo(uid);

            if (AppInfo.cache.containsKey(uid)) {
                // The cached object itself is returned and changed below, not a copy.
                entry = Objects.requireNonNull(AppInfo.cache.get(uid));
            } else {
                entry.name = PackageUtils.getUidLabel(context, uid);
                entry.packages = PackageUtils.getPackageNamesForUid(context, uid);
                entry.preinstalled = PackageUtils.hasPreinstalledPackage(context, uid);
                entry.hasInternet = PackageUtils.hasInternetPermission(context, uid);
                entry.lastUpdateTime = PackageUtils.getLastUpdateTime(context, uid);
            }

            if (isNew) {
                entry.wifiEnabled = entry.mobileEnabled = false;

                entry.notifyEnabled = PrefsWriter.getBoolean("new_apps_notify", false);
            } else {
                entry.wifiEnabled = !PrefsWriter.getBoolean("real_time_wifi", true);
                entry.mobileEnabled = !PrefsWriter.getBoolean("real_time_mobile", true);
            }

            PrefsWriter.putString(String.valueOf(uid), new Gson().toJson(entry));

            return entry;
        }
    }

    /**
     * Collects one record per uid of the installed packages, skipping this app's own uid and any
     * later package sharing a uid already seen. It then adds uids known only from AppInfo.cache.
     * Each stored record is checked against the uid's current packages and refreshed or rebuilt
     * when they differ.
     */
    public static ArrayList<AppInfo> getAppEntries(final Context context, final boolean isNew) {
        final HashMap<Integer, AppInfo> map = new HashMap<>();

        for (final Object info : PackageUtils.getInstalledPackages(context)) {
            final ApplicationInfo app = ((android.content.pm.PackageInfo) info).applicationInfo;
            if (Process.myUid() == app.uid) {
                continue;
            }
            if (map.containsKey(app.uid)) {
                continue;
            }

            AppInfo item = getAppEntry(context, app.uid, isNew);
            final String[] currentPackages = context.getPackageManager().getPackagesForUid(app.uid);
            final String[] storedPackages = item.packages;

            // changedShare counts names in the longer list missing from the shorter one, divided
            // by the current package count and floored to two decimals. Current a,b,c,d against
            // stored a,b,c gives 1/4 = 0.25, a refresh; current x against stored a,b gives 2/1 =
            // 2, a rebuild. Equal lists give 0; a null list on either side keeps 1, a rebuild.
            double changedShare = 1;
            if (currentPackages != null && storedPackages != null) {
                final ArrayList<String> longerList = new ArrayList<>(Arrays.asList(currentPackages.length >= storedPackages.length ? currentPackages : storedPackages));
                final ArrayList<String> shorterList = new ArrayList<>(Arrays.asList(currentPackages.length < storedPackages.length ? currentPackages : storedPackages));


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    longerList.removeIf(new PackageInListFilter(shorterList));
                } else {
                    for (final ListIterator<String> it = longerList.listIterator(); it.hasNext(); ) {
                        if (shorterList.contains(it.next())) {
                            it.remove();
                        }
                    }
                }

                if (longerList.isEmpty()) {
                    changedShare = 0;
                } else {
                    changedShare = longerList.size();
                    // With no current packages but some stored ones, the double division gives
                    // infinity, which also counts as a full change.
                    changedShare /= currentPackages.length;
                    changedShare *= 100;
                    changedShare = Math.floor(changedShare) / 100;
                }
            }

            if (changedShare > 0) {
                if (changedShare >= 1) {
                    // A full change drops the stored record, so the getAppEntry call below builds
                    // a new one.
                    PrefsWriter.remove(String.valueOf(app.uid));
                } else {
                    // update info
                    refreshAppEntry(context, item, true);
                }

                // reload from database
                item = getAppEntry(context, app.uid, isNew);
            }

            map.put(app.uid, item);
        }

        // Uids in the cache with no installed package seen above are still returned.
        for (final Integer uid : AppInfo.cache.keySet()) {
            if (!map.containsKey(uid)) {
                final AppInfo item = getAppEntry(context, uid, isNew);
                map.put(uid, item);
            }
        }

        return new ArrayList<>(map.values());
    }

    /**
     * Returns a cached record's name first, else a database record's name, else the input
     * unchanged. A cached entry wins whatever exactMatch is, since the cache is keyed by the
     * address alone. exactMatch asks for a record still valid now; otherwise the latest record of
     * any age is used. Any failure is logged and the input is returned.
     */
    public static String resolveHostname(final Context context, final String hostname, boolean exactMatch) {
        String name = hostname;
        if (FilterManager.dnsCache.containsKey(hostname)) {
            final DnsRecord cache = FilterManager.dnsCache.get(hostname);
            if (cache != null) {
                return cache.getQName();
            }
        }

        try {
            DnsRecord answer = null;

            if (exactMatch) {
                answer = DatabaseChooser.getInstance(context).getDnsRecordDao().getValidRecord(hostname, System.currentTimeMillis());
            } else {
                answer = DatabaseChooser.getInstance(context).getDnsRecordDao().getLatestRecord(hostname);
            }

            if (answer != null) {
                // set cache
                FilterManager.dnsCache.put(hostname, answer);
                name = answer.getQName();
            } else if (exactMatch) {
                // reverse lookup gave no other name: use any stored record
                final InetAddress inetAddress = InetAddress.getByName(hostname);
                if (inetAddress.getHostName().equals(hostname)) {
                    answer = DatabaseChooser.getInstance(context).getDnsRecordDao().getLatestRecord(hostname);
                    if (answer != null) {
                        name = answer.getQName();
                    }
                }
            }
        } catch (final Throwable ex) {
            Log.w(FilterManager.class.getSimpleName(), "Cannot resolve " + "ip= " + hostname);
        }

        return name;
    }

    public static void saveAppEntry(final AppInfo appInfo) {
        final String pkgId = String.valueOf(appInfo.uid);
        PrefsWriter.putString(pkgId, new Gson().toJson(appInfo));
    }

    /**
     * When the record has no APK hashes yet, the package was updated after lastUpdateTime, or
     * force is set, it reloads the name, packages, hashes and flags and saves the record;
     * otherwise it does nothing.
     */
    public static void refreshAppEntry(final Context context, final AppInfo itemEntry, final boolean force) {
        final long modTime = PackageUtils.getLastUpdateTime(context, itemEntry.uid);
        if (itemEntry.apkHashes == null || itemEntry.lastUpdateTime < modTime || force) {
            final int uid = itemEntry.uid;
            itemEntry.name = PackageUtils.getUidLabel(context, uid);
            itemEntry.packages = PackageUtils.getPackageNamesForUid(context, uid);
            itemEntry.apkHashes = PackageUtils.getApkHashes(context, uid);
            itemEntry.preinstalled = PackageUtils.hasPreinstalledPackage(context, uid);
            itemEntry.hasInternet = PackageUtils.hasInternetPermission(context, uid);
            itemEntry.lastUpdateTime = modTime;

            FilterManager.saveAppEntry(itemEntry);
        }
    }

    /**
     * Recompiles the user filter right after saving so the new entry matches at once; null or an
     * entry already present returns false and changes nothing.
     */
    public final boolean addUserId(final Context context, final String userId) {
        if (userId == null) {
            return false;
        }

        final HashSet<String> list = AppPrefs.getStringSet("user_id");
        if (list.add(userId)) {
            AppPrefs.putStringSet("user_id", list);
            addFilterPattern(FilterRule.userFilter(context));

            return true;
        }

        return false;
    }

    /**
     * Returns whitelist_id, or the id of the first rule in patterns order whose pattern matches
     * the whole address. Returns null for no match or an empty address, and error if matching
     * throws. Disabled rules are skipped unless newEntry is true; patterns whose rule is missing
     * from filters are always skipped.
     */
    public final String matchFilter(final String address, final boolean newEntry) {
        try{
            if (address != null && !DeviceUtils.isEmpty(address)) {

                if (whitelist.contains(address)) {
                    return "whitelist_id";
                }

                FilterRule filter;
                // Holding the patterns lock keeps addFilterPattern from changing the list during
                // the walk.
                synchronized (patterns) {
                    for (final CompiledFilter tmpItem : patterns) {
                        filter = filters.get(tmpItem.filterId);
                        if (filter == null || !newEntry && !filter.enabled) {
                            continue;
                        }
                        if (tmpItem.pattern.matcher(address).matches()) {
                            return filter.id;
                        }
                    }
                }
            }
        }catch (Throwable th){

            th.printStackTrace();

            return "error";
        }

        return null;
    }

    public final String matchFilterForHosts(final String qname, final String rname, final boolean newEntry) {
        final ArrayList<String> hosts = new ArrayList<>();

        if (!DeviceUtils.isEmpty(rname)) {
            hosts.add(rname);
        }

        if (!DeviceUtils.isEmpty(qname)) {
            hosts.add(qname);
            if (qname.toLowerCase().startsWith("www.")) {
                hosts.add(qname.substring(4));
            } else {
                hosts.add(String.format("www.%s", qname));
            }
        }

        String matchedId;
        for (final String host : hosts) {
            matchedId = matchFilter(host, newEntry);
            if (matchedId != null) {
                return matchedId;
            }
        }

        return null;
    }

    /**
     * Compiles one rule from the entries stored under its id in AppPrefs and installs it. The rule
     * goes into filters with count set to its number of entries. Its CompiledFilter replaces any
     * equal one in patterns, as CompiledFilter's equals decides. The user filter (id user_id) is
     * placed first so it is checked before all others.
     */
    public final void addFilterPattern(final FilterRule item) {
        clearPending();
        try {

            final String filterId = item.id;
            final HashSet<String> list = AppPrefs.getStringSet(filterId);
            item.count = list.size();

            filters.put(filterId, item);

            final StringBuilder pattern = new StringBuilder("");
            for (String str : list) {
                str = str.toLowerCase();
                if (str.startsWith("www.")) {
                    str = str.substring(4);
                }
                if (!str.isEmpty()) {
                    // Each entry is literal text (dots and all) but for its '*' wildcards.
                    pattern.append(String.format("^%s|", Pattern.quote(str).replace("*", "\\E(.*?)\\Q")));
                }
            }

            // An empty set compiles to an empty pattern, which matches only the empty string.
            // matchFilter never tests that, so such a filter never matches. Entries are lowercased
            // and host names are not case-sensitive, so the case of the queried name is ignored.
            final Pattern compiledPattern = Pattern.compile(pattern.substring(0, Math.max(pattern.length() - 1, 0)), Pattern.CASE_INSENSITIVE);
            // The substring drops the final |, and Math.max keeps an empty builder at length 0.
            final CompiledFilter tmpItem = new CompiledFilter(filterId, compiledPattern);
            synchronized (patterns) {
                // Removing first makes a recompile replace the rule's old pattern instead of
                // adding a second one.
                patterns.remove(tmpItem);
                if (filterId.equals("user_id")) {
                    patterns.add(0, tmpItem);
                } else {
                    patterns.add(tmpItem);
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs on the database's executor: it loads every rule, prepends the user filter and compiles
     * each. onPostExecute then clears loading and calls listener.onClick(null). A call made while
     * a load is running returns at once and its listener is never called.
     */
    public final void loadFilters(final Context context, final View.OnClickListener listener) {
        if (loading) {
            return;
        }
        loading = true;

        final DatabaseChooser db = DatabaseChooser.getInstance(context);
        // The single-thread executor is created on first use and kept on the database object, so
        // later tasks on it run one after another.
        if (db.executor == null) {
            final AppExecutors.BackgroundExecutor executor = new AppExecutors.BackgroundExecutor();
            executor.setThreadCount(1);
            db.executor = executor;
        }
        db.executor.execute(new BackgroundTask() {

            @Override
            public final Object doInBackground() {

                final List<FilterRule> filters = db.getFilterDao().getAll();
                // The list from getAll must accept add; the user filter is compiled first and
                // lands at the front of patterns.
                filters.add(0, FilterRule.userFilter(context));
                for (final FilterRule item : filters) {
                    addFilterPattern(item);
                }

                return null;
            }

            @Override
            public final void onPostExecute(final Object arg0) {
                loading = false;

                if (listener != null) {
                    listener.onClick(null);
                }
            }
        });
    }

    public interface UpdateListener {
    }

    /**
     * A successful removal recompiles the user filter so the entry stops matching at once, and
     * returns true.
     */
    public final boolean removeUserId(final Context context, final String userId) {
        final ArrayList<String> list = PrefsWriter.getStringList("user_id");

        if (list.remove(userId)) {
            PrefsWriter.putStringList("user_id", list);
            addFilterPattern(FilterRule.userFilter(context));

            return true;
        }

        // not found: open the custom filter screen
        context.startActivity(new Intent(context, CustomFilterActivity.class));
        clearPending();

        return false;
    }

    /**
     * The in-memory rule changes at once, so matchFilter sees its new enabled state before the
     * database write finishes. That write runs as a DatabaseTask on a new background executor. The
     * pattern is not recompiled here.
     */
    public final void saveFilter(final Context context, final FilterRule item) {
        filters.put(item.id, item);

        clearPending();

        new AppExecutors.BackgroundExecutor().execute(new DatabaseTask(4, context, item));
    }

    public final void clearPending() {
        pending.clear();
    }
}
