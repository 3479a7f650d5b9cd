/*
 * Supplier of the materialized Item array of the owning ItemList.
 */
package app.functions;

import java.util.function.Supplier;

public final class ArraySupplier implements Supplier {
    public final int kind;
    public final ItemList owner;

    @Override
    public final Object get() {
        switch(this.kind)
        {
            case 0:
                return (Item[]) this.owner.materialize(true).elements;

            default:
                // Other kinds return a shallow copy, so writes to the returned array leave the
                // array from materialize unchanged. Kind 0 hands that array back as it is.
                return (Item[]) this.owner.materialize(true).elements.clone();
        }
    }

    public ArraySupplier(int kind, ItemList list) {
        this.kind = kind;
        this.owner = list;
    }
}
