/*
 * Function that maps an Item array to the ItemListHolder that the item type finds at a fixed
 * index. ArrayRangeFilter creates one on each test of its item branch.
 */
package app.functions;

import java.util.function.Function;

import core.Lookup;

public final class ArrayMapper implements Function {
    public final ItemDefinition.ItemType entry;
    public final Integer index;

    @Override
    public final Object apply(Object o) {
        Lookup.Finder entry = this.entry;
        return (ItemListHolder) entry.find((Item[]) o, index);
    }

    public ArrayMapper(ItemDefinition.ItemType itemType, Integer index) {
        this.entry = itemType;
        this.index = index;
    }
}
