/*
 * One app's stored state keyed by uid, with a per-process cache of built entries and a helper that
 * finds the app's main package name.
 */
package app.apps;

import android.content.Context;

import java.util.HashMap;

import app.pkg.PackageUtils;

/**
 * The stored state of one app (uid), kept as Gson JSON in prefs under the uid, so the field names
 * are the JSON keys.
 */
public class AppInfo {

    // Entries already built in this process, by uid.
    public static final HashMap<Integer, AppInfo> cache = new HashMap<>();

    public int uid;
    public String name;
    public String[] packages;
    public String[] apkHashes;
    public boolean preinstalled;
    public boolean hasInternet;
    public long lastUpdateTime;
    public boolean wifiEnabled;
    public boolean mobileEnabled;
    public boolean roaming;
    // Recomputed from "exclude_apps" by the screens that show it.
    public boolean excluded;
    public boolean logsEnabled;
    public boolean warnEnabled;
    public boolean notifyEnabled;
    // Set from the internet-access notification (EnableInternetReceiver).
    public boolean allowRequested;
    public boolean allowed;
    public String channelName;

    public AppInfo(int uid) {
        this.uid = uid;
    }

    // The first package of the uid, for its icon and launch intent; null when it has none.
    public String resolvePackage(Context context) {
        // Stored packages win; an empty or missing array falls back to the uid's installed
        // packages. Example: ["a.b", "c.d"] gives "a.b".
        String[] names = packages != null && packages.length > 0 ? packages : PackageUtils.getPackageNamesForUid(context, uid);
        return names.length > 0 ? names[0] : null;
    }
}
