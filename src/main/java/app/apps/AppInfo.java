package app.apps;

import java.util.HashMap;

/**
 * The stored state of one app (uid), kept as JSON in prefs under the uid.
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
    public boolean wifiAllowed;
    public boolean mobileAllowed;
    public boolean notifyEnabled;

    public AppInfo(int uid) {
        this.uid = uid;
    }
}
