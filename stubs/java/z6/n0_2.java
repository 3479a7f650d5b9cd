// Stand-in for dnsjava's Lookup (minified z6.n0_2): hands on to the served org.xbill.DNS.Lookup.
// a = this lookup's resolver, v = the default resolver, i() = run().
package z6;

import org.xbill.DNS.Lookup;
import org.xbill.DNS.Name;
import org.xbill.DNS.Record;

public final class n0_2 {
  public static volatile w1_2 v;
  public final Lookup lookup;
  public w1_2 a;

  public n0_2(Name name, int type) {
    lookup = new Lookup(name, type);
  }

  // Null when the lookup found nothing, as Lookup.run() gives.
  public final u1_2[] i() {
    w1_2 resolver = a != null ? a : v;
    if (resolver != null) {
      lookup.setResolver(resolver);
    }
    Record[] records = lookup.run();
    if (records == null) {
      return null;
    }
    u1_2[] out = new u1_2[records.length];
    for (int i = 0; i < records.length; i++) {
      out[i] = new u1_2(records[i]);
    }
    return out;
  }
}
