/*
 * IntFunction that takes the element at a position in the source list and passes it to
 * Adapters.adapt with a type and the stored ascending value. Kind 0 reads an ItemList and uses the
 * item's own type. Any other kind reads an EntryList and uses the static Entry.getType().
 */
package app.functions;

import java.util.function.IntFunction;

import core.Adapters;
import core.BaseSource;
import entries.Entry;
import entries.EntryList;

public final class IndexedMapper implements IntFunction {
    public final int kind;
    public final BaseSource source;
    public final boolean ascending;

    @Override
    public final Object apply(int index) {
        switch (this.kind)
        {
            case 0:
                ItemList list = (ItemList) this.source;
                Item item = list.get(index);
                return ascending ? (Item) Adapters.adapt(item.getType(), item, true) : (Item) Adapters.adapt(item.getType(), item, false);

            default:
                EntryList entries = (EntryList) this.source;
                Entry entry = entries.get(index);
                // Calling getClass throws NullPointerException at once if the list returned null.
                entry.getClass();
                return ascending ? (Entry) Adapters.adapt(Entry.getType(), entry, true) : (Entry) Adapters.adapt(Entry.getType(), entry, false);
        }
    }

    public IndexedMapper(BaseSource baseSource, boolean ascending, int kind) {
        this.kind = kind;
        this.source = baseSource;
        this.ascending = ascending;
    }
}
