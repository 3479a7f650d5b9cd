package app.prefs;

// Same store as prefs.PrefsWriter, under the name some callers import.
public class PrefsWriter extends prefs.PrefsWriter {
}
