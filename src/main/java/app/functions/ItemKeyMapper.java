/*
 * Function that maps an Item to a key built by the item's own type from its key and value, with a
 * boxed constant 8 as the third argument.
 */
package app.functions;

import java.util.function.Function;

import kotlin.coroutines.jvm.internal.Boxing;

public final class ItemKeyMapper implements Function {
    @Override
    public final Object apply(Object o) {
        Item item = (Item) o;
        ItemDefinition.ItemType itemType = item.getType();
        Integer valueOf = Boxing.boxInt(8);
        return itemType.createKey(item.key, item.value, valueOf);
    }
}
