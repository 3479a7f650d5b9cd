// Stand-in for kotlin.Unit (minified i5.i_2): the single "no value" result.
package i5;

public final class i_2 {
  public static final i_2 a = new i_2();

  @Override
  public String toString() {
    return "kotlin.Unit";
  }
}
