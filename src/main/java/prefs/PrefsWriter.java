/*
 * Static read and write helpers over the shared SharedPreferences field. Every write goes through
 * apply, and lists, sets and JSON objects are all stored as single strings. Every call
 * dereferences prefs, so the field must be set before the first call.
 */
package prefs;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/**
 * The app's one SharedPreferences store. Int and long calls take the value or default first.
 * String lists are kept as one string joined with LIST_SEPARATOR, the form CustomFilterActivity
 * splits "user_id" with.
 */
public class PrefsWriter {

    /**
     * An item that contains this sequence would be split into extra items when it is read back.
     */
    public static final String LIST_SEPARATOR = "\u201a\u2017\u201a";

    // Set once by AppPrefs(Context) at process start.
    public static SharedPreferences prefs;

    public static boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        // apply() updates the in-memory store at once and writes to disk in the background, so a
        // read right after sees the value, but a process kill can lose it.
        prefs.edit().putBoolean(key, value).apply();
    }

    public static void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public static int getInt(int def, String key) {
        return prefs.getInt(key, def);
    }

    public static void putInt(int value, String key) {
        prefs.edit().putInt(key, value).apply();
    }

    public static void setInt(int value, String key) {
        putInt(value, key);
    }

    public static void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public static String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public static void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static void setString(String key, String value) {
        putString(key, value);
    }

    public static void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    /**
     * Throws when nothing is stored under the key, so callers treat a missing entry like an
     * unreadable one (FilterManager.getAppEntry builds a new entry then).
     */
    public static Object getObject(Class<?> type, String key) {
        String json = prefs.getString(key, null);
        if (json == null) {
            throw new IllegalStateException("Nothing stored under " + key);
        }
        // The stored text must be JSON for the given type; Gson throws on malformed text.
        return new Gson().fromJson(json, type);
    }

    public static ArrayList<String> getStringList(String key) {
        // An absent key gives an empty string, which splits into an empty list; "a", separator,
        // "b" gives [a, b].
        return new ArrayList<>(Arrays.asList(TextUtils.split(prefs.getString(key, ""), LIST_SEPARATOR)));
    }

    public static ArrayList<String> getList(String key) {
        return getStringList(key);
    }

    public static void putStringList(String key, ArrayList<String> list) {
        putString(key, TextUtils.join(LIST_SEPARATOR, list));
    }

    public static void setStringList(String key, ArrayList<String> list) {
        putStringList(key, list);
    }

    // Sets use the list form too: "user_id" and "exclude_apps" are read both ways.
    public static HashSet<String> getStringSet(String key) {
        // Duplicates collapse on reading; putStringSet writes in the set's iteration order, which
        // is not fixed.
        return new HashSet<>(getStringList(key));
    }

    public static void putStringSet(String key, HashSet<String> set) {
        putStringList(key, new ArrayList<>(set));
    }
}
