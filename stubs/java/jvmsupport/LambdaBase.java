// Stand-in for kotlin.jvm.internal.Lambda under a readable name: extends the served class.
package jvmsupport;

import kotlin.jvm.internal.Lambda;

public abstract class LambdaBase extends Lambda<Object> {
  public LambdaBase(int arity) {
    super(arity);
  }
}
