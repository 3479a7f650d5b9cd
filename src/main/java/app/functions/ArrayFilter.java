/*
 * Predicate that tests an Item array against the owning ItemList at a fixed index by calling
 * BaseSource.matches.
 */
package app.functions;

import java.util.function.Predicate;

import core.BaseSource;

public final class ArrayFilter implements Predicate {
    public final ItemList owner;
    public final Integer index;

    @Override
    public final boolean test(Object o) {
        BaseSource baseSource = this.owner;
        Item[] items = (Item[]) o;
        // Calling getClass throws NullPointerException here when owner is null, before matches
        // runs.
        baseSource.getClass();
        return baseSource.matches(items, index);
    }

    public ArrayFilter(ItemList list, Integer index) {
        this.owner = list;
        this.index = index;
    }
}
