// Stand-in for dnsjava's SimpleResolver (minified z6.j2_2): the served class, one server by host.
package z6;

import java.net.UnknownHostException;

import org.xbill.DNS.SimpleResolver;

public class j2_2 extends SimpleResolver implements w1_2 {
  public j2_2(String host) throws UnknownHostException {
    super(host);
  }
}
