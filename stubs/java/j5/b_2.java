// Stand-in for kotlin.collections.AbstractList (minified j5.b_2, size as e()): extends the served
// class.
package j5;

public abstract class b_2 extends kotlin.collections.AbstractList<Object> {
  public abstract int e();

  @Override
  public final int getSize() {
    return e();
  }
}
