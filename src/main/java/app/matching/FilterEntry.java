package app.matching;

// An entry of FilterManager.pending; nothing in the app adds one.
public final class FilterEntry {
}
