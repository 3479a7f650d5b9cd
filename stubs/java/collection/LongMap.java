// Stands in for androidx.collection.LongSparseArray; the framework's own LongSparseArray has the
// same members.
package collection;

import android.util.LongSparseArray;

public class LongMap<V> extends LongSparseArray<V> {

    public LongMap() {
        super();
    }

    public LongMap(int initialCapacity) {
        super(initialCapacity);
    }
}
