/*
 * IntFunction that fetches the element at a position in the source list and returns its withFlag
 * result for the negation of the stored flag, so a stored true passes false. Kinds 0 and 1 both
 * read the source as an ItemList, and any other kind reads it as an EntryList.
 */
package app.functions;

import java.util.function.IntFunction;

import core.BaseSource;
import entries.EntryList;

public final class IndexedFlagMapper implements IntFunction {
    public final int kind;
    public final BaseSource source;
    public final boolean flag;

    @Override
    public final Object apply(int index) {
        switch(this.kind) {
            case 0:
                ItemList list = (ItemList) this.source;
                return list.get(index).withFlag(!flag);

            case 1:
                ItemList list1 = (ItemList) this.source;
                return list1.get(index).withFlag(!flag);

            default:
                EntryList entries = (EntryList) this.source;
                return entries.get(index).withFlag(!flag);
        }
    }

    public IndexedFlagMapper(BaseSource baseSource, boolean flag, int kind) {
        this.kind = kind;
        this.source = baseSource;
        this.flag = flag;
    }
}
