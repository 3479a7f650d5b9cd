/*
 * Named static accessors over the store that PrefsWriter wraps. Constructing an AppPrefs with a
 * Context sets that store, so no getter may run before it. Several methods are aliases of one
 * stored flag, so the protection state, the VPN consent and the passcode locks each rest on a
 * single key. A lock check combines two keys: the stored PIN and the section's flag.
 */
package prefs;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.HashSet;

import blocklist.FilterList;

import com.google.gson.Gson;

/**
 * The app's questions on the stored state, over the PrefsWriter store.
 */
public class AppPrefs extends PrefsWriter {

    // Callers only read these; they hold no state.
    public static final PrefsEditor editor = new PrefsEditor();
    public static final Companion Companion = new Companion();

    public static final class PrefsEditor extends PrefsWriter {
    }

    public static final class Companion {
    }

    @SuppressWarnings("deprecation")
    public AppPrefs(Context context) {
        // Takes the application context so the store does not hold an activity, and assigns the
        // static field that every accessor uses.
        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    protected AppPrefs() {
    }

    public static String get(String key, String def) {
        return getString(key, def);
    }

    // Written by the VPN service whenever the tunnel opens or closes.
    public static boolean isProtectionEnabled() {
        return getBoolean("enabled", false);
    }

    public static void setProtectionState(boolean enabled) {
        putBoolean("enabled", enabled);
    }

    /**
     * shouldStart, isTimedProtection, isVpnRunning and getStoredVpnState all read the same
     * "enabled" key.
     */
    public static boolean shouldStart() {
        return isProtectionEnabled();
    }

    public static boolean isTimedProtection() {
        return isProtectionEnabled();
    }

    public static boolean isVpnRunning() {
        return isProtectionEnabled();
    }

    public static boolean hasStoredVpnState() {
        // Tells a state that was never written apart from a stored false, which getStoredVpnState
        // cannot, since it defaults to false.
        return prefs.contains("enabled");
    }

    public static boolean getStoredVpnState() {
        return isProtectionEnabled();
    }

    // The user has given the VPN consent.
    public static boolean isVpnAllowed() {
        return getBoolean("vpn_accepted", false);
    }

    /**
     * isVpnEnabled and isEnabled read the consent flag, not the running state.
     */
    public static boolean isVpnEnabled() {
        return isVpnAllowed();
    }

    public static boolean isEnabled() {
        return isVpnAllowed();
    }

    public static boolean isIpv6Enabled() {
        return getBoolean("enabled_ipv6", false);
    }

    public static boolean isAdvancedProtectionEnabled() {
        return getBoolean("avanced_protection_enabled", false);
    }

    /**
     * Defaults to true, so updates stay on until the user turns them off.
     */
    public static boolean isAutoUpdateEnabled() {
        return getBoolean("automatic_filter_updates", true);
    }

    public static boolean isAutoUpdateAllowed() {
        return isAutoUpdateEnabled();
    }

    // Set once the filter lists have been downloaded.
    public static boolean getFlag() {
        return getBoolean("filters_downloaded", false);
    }

    public static boolean isRulesEnabled() {
        return getFlag();
    }

    // Lock flags "launch", "apps", "filters", "logs", "settings" count only while a PIN is set.
    public static void setFlag(String key, boolean value) {
        putBoolean(key, value);
    }

    public static boolean isPasscodeLocked(String key) {
        // Both keys must hold: with no "ssp" stored, "apps" set to true still reads as unlocked.
        return getString("ssp", null) != null && getBoolean(key, false);
    }

    public static boolean isSectionLocked(String key) {
        return isPasscodeLocked(key);
    }

    public static boolean isLocked(String key) {
        return isPasscodeLocked(key);
    }

    public static boolean isLockEnabled(String key) {
        return isPasscodeLocked(key);
    }

    public static boolean isPageLocked(String key) {
        return isPasscodeLocked(key);
    }

    public static boolean isLaunchPasscodeEnabled() {
        return isPasscodeLocked("launch");
    }

    public static boolean isLockEnabled() {
        return isLaunchPasscodeEnabled();
    }

    // Null until LocaleManager.applyLocale stores one.
    public static String getLanguage() {
        return getString("language", null);
    }

    public static String getLanguageKey() {
        String language = getLanguage();
        return language != null ? language : "en";
    }

    public static HashSet<String> getIps(String host) {
        // Goes through the joined-string form, so duplicates collapse and the order is lost.
        return getStringSet(host);
    }

    // The user's own DNS servers, one JSON FilterList each, as DnsServersActivity reads them.
    public static void saveFilterList(ArrayList<FilterList> lists) {
        // Each server becomes its own JSON string, and the joined list replaces what was stored;
        // an empty list stores an empty string.
        Gson gson = new Gson();
        ArrayList<String> items = new ArrayList<>();
        for (FilterList list : lists) {
            items.add(gson.toJson(list));
        }
        putStringList("custom_dns_items", items);
    }
}
