// Stand-in for part of an outside library of item, entry and node lists that the functions in
// app/functions call; written from those callers.
package entries;

public final class Entry {
  public final Object key;
  public final Object value;
  public final boolean flag;

  public Entry(Object key, Object value, boolean flag) {
    this.key = key;
    this.value = value;
    this.flag = flag;
  }

  // Entries have one type.
  public static EntryDefinition.EntryType getType() {
    return EntryList.TYPES[0];
  }

  public Entry withFlag(boolean flag) {
    return new Entry(key, value, flag);
  }
}
