/*
 * ToLongFunction that unwraps an ItemListHolder and returns ListOps.count of its list at the fixed
 * index.
 */
package app.functions;

import java.util.function.ToLongFunction;

import collect.ListOps;

public final class HolderLongIndexMapper implements ToLongFunction {
    public final int index;

    @Override
    public final long applyAsLong(Object o) {
        return ListOps.count(((ItemListHolder) o).getList(), index);
    }

    public HolderLongIndexMapper(int index) {
        this.index = index;
    }
}
