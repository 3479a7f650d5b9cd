// Stand-in for dnsjava's ExtendedResolver (minified z6.x_2): the served class over several
// resolvers.
package z6;

import org.xbill.DNS.ExtendedResolver;

public class x_2 extends ExtendedResolver implements w1_2 {
  public x_2(w1_2[] resolvers) {
    super(resolvers);
  }
}
