// Stand-in for Kotlin's Function1 (minified u5.l_2): one-argument function, B = invoke.
package u5;

public interface l_2<P, R> {
  R B(P p);
}
