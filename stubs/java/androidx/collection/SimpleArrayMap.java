// Stand-in for androidx.collection.SimpleArrayMap: a key-value map, here the
// framework's HashMap (getOrDefault, put).
package androidx.collection;

import java.util.HashMap;

/**
 * A HashMap here, unlike the library class, which is no java.util.Map.
 */
public class SimpleArrayMap<K, V> extends HashMap<K, V> {
}
