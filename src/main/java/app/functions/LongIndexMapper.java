/*
 * ToLongFunction that returns ListOps.count at a fixed index, and kind decides how the input is
 * read. Kind 0 reads an ItemList, and kind 1 reads an EntryListHolder and counts its list. Kind 2
 * reads an EntryList, and any other kind reads a NodeList.
 */
package app.functions;

import java.util.function.ToLongFunction;

import collect.ListOps;
import entries.EntryList;
import entries.EntryListHolder;
import nodes.NodeList;

public final class LongIndexMapper implements ToLongFunction {
    public final int kind;
    public final int index;

    @Override
    public final long applyAsLong(Object o) {
        switch (this.kind) {
            case 0:
                return ListOps.count((ItemList) o, index);

            case 1:
                EntryListHolder holder = (EntryListHolder) o;
                return ListOps.count(holder.getList(),index);

            case 2:
                EntryList entries = (EntryList) o;
                return ListOps.count(entries,index);

            default:
                NodeList nodeList = (NodeList) o;
                return ListOps.count(nodeList,index);
        }
    }

    public LongIndexMapper(int index, int kind) {
        this.kind = kind;
        this.index = index;
    }
}
