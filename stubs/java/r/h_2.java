// Stand-in for androidx.collection.SimpleArrayMap (minified r.h_2): a key-value map, here the
// framework's HashMap (getOrDefault, put).
package r;

import java.util.HashMap;

public class h_2<K, V> extends HashMap<K, V> {
}
