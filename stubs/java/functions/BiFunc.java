// Stand-in for kotlin.jvm.functions.Function2 under a readable name: the served interface.
package functions;

import kotlin.jvm.functions.Function2;

public interface BiFunc extends Function2<Object, Object, Object> {
}
