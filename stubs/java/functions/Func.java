// Stand-in for kotlin.jvm.functions.Function1 under a readable name: the served interface.
package functions;

import kotlin.jvm.functions.Function1;

public interface Func extends Function1<Object, Object> {
}
