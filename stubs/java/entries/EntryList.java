// Stand-in for part of an outside library of item, entry and node lists that the functions in
// app/functions call; written from those callers.
package entries;

import core.BaseSource;

public final class EntryList extends BaseSource {
  public static final EntryDefinition.EntryType[] TYPES = {new EntryDefinition.EntryType()};

  public EntryList(Entry[] entries) {
    super(entries);
  }

  public Entry get(int index) {
    return (Entry) elements[index];
  }
}
