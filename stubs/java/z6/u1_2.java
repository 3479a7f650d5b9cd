// Stand-in for dnsjava's Record (minified z6.u1_2): holds the served org.xbill.DNS.Record, which
// dnsjava itself creates per record type.
package z6;

import org.xbill.DNS.Record;

public final class u1_2 {
  public final Record record;

  public u1_2(Record record) {
    this.record = record;
  }
}
