/*
 * Predicate that tests an Item array through matches on the owning ItemList. It runs the same test
 * as ArrayFilter, but with a primitive int index.
 */
package app.functions;

import java.util.function.Predicate;

import core.BaseSource;

public final class IntArrayFilter implements Predicate {
    public final ItemList owner;
    public final int index;

    @Override
    public final boolean test(Object o) {
        BaseSource baseSource = this.owner;
        return baseSource.matches((Item[]) o, index);
    }

    public IntArrayFilter(int index, ItemList list) {
        this.owner = list;
        this.index = index;
    }
}
