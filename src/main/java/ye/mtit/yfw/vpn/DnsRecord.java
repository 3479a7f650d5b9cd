/*
 * Holds a DNS record's id, Time, QName, AName, Resource and TTL. valid reports whether the record
 * is still usable at a given moment.
 */
package ye.mtit.yfw.vpn;

public class DnsRecord {
    public long id;
    public long Time;
    public String QName;
    public String AName;
    public String Resource;
    public int TTL;

    @Override
    public String toString() {
        return "DnsRecord{id=" + id + ", TTL=" + TTL + ", Time=" + Time + ", QName='" + QName + "', AName='" + AName + "', Resource='" + Resource + "'}";
    }

    public String getQName() {
        return QName;
    }

    public String getResource() {
        return Resource;
    }

    /**
     * Time is in milliseconds and TTL in seconds, hence the 1000L factor. Time 5000 with TTL 60
     * stays valid for any time below 65000. The long literal keeps the product from overflowing
     * int.
     */
    public boolean valid(long time) {
        return this.Time + (1000L * this.TTL) > time;
    }
}
