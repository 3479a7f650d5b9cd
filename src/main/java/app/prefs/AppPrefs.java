package app.prefs;

// Same store as prefs.AppPrefs, under the name some callers import.
public class AppPrefs extends prefs.AppPrefs {
}
