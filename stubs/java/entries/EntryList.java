// Stand-in for a part of an unidentified library whose lambdas R8 merged into app/functions (item,
// entry and node lists); written from those callers.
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
