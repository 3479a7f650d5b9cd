package prefs;

// Same store as prefs.AppPrefs, under the name some callers import.
public class PrefsManager extends prefs.AppPrefs {
}
