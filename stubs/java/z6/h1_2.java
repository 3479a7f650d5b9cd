// Stand-in for dnsjava's Name (minified z6.h1_2, x = fromString): the served org.xbill.DNS.Name.
package z6;

import org.xbill.DNS.Name;
import org.xbill.DNS.TextParseException;

public class h1_2 extends Name {
  public h1_2(String s, Name origin) throws TextParseException {
    super(s, origin);
  }

  public static h1_2 x(String s, Name origin) throws TextParseException {
    return new h1_2(s, origin);
  }
}
