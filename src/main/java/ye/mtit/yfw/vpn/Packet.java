/*
 * A packet log entry with uid, version, protocol, both endpoints, data, an allowed flag, time and
 * flags. equals and hashCode use only uid, version, protocol, daddr, dport and allowed, so packets
 * differing only in saddr, sport, data, time or flags count as equal. toString builds a one-line
 * log text from these fields and a formatted time.
 */
package ye.mtit.yfw.vpn;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class Packet {
    public int uid;
    public int version;
    public int protocol;
    public String daddr;
    public int dport;
    public String saddr;
    public int sport;
    public String data;
    public boolean allowed;
    public long time;
    public String flags;

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Packet) {
            Packet other = (Packet) obj;
            return this.uid == other.uid &&
                    this.version == other.version &&
                    this.protocol == other.protocol &&
                    this.daddr.equals(other.daddr) &&
                    this.dport == other.dport &&
                    this.allowed == other.allowed;
        } else {
            // For an object that is not a Packet, this falls back to Object's identity comparison.
            return super.equals(obj);
        }
    }

    // Over the same fields as equals, so equal packets meet in hash sets and maps.
    @Override
    public int hashCode() {
        return Objects.hash(uid, version, protocol, daddr, dport, allowed);
    }

    public String getSocket() {

        return (version == 6
                ? "[" + daddr + "]:"
                : daddr + ":") + dport;
    }

    /**
     * Unlike getSocket, this adds no brackets, whatever the version.
     */
    public String getDhost() {
        return daddr + ":" + dport;
    }

    public String getShost() {
        return saddr + ":" + sport;
    }

    @Override
    public String toString() {
        StringBuilder json = new StringBuilder();

        json.append("LOG").append("=").append("u").append(uid);
        json.append(" v").append(version);
        json.append(" p").append(protocol);
        json.append(" ").append(getSocket());

        json.append(" ").append(
                new SimpleDateFormat("EEE, MMM d, HH:mm:ss.SSS", Locale.getDefault()).format(new Date(time)));

        return json.toString();
    }
}
