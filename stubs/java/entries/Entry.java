// Stand-in for a part of an unidentified library whose lambdas R8 merged into app/functions (item,
// entry and node lists); written from those callers.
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
