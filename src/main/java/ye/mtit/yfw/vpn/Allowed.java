/*
 * Holds an raddr string and an rport number; the no-argument constructor leaves raddr null and
 * rport 0.
 */
package ye.mtit.yfw.vpn;

public class Allowed {
    public String raddr;
    public int rport;

    public Allowed() {
        this.raddr = null;
        this.rport = 0;
    }

    public Allowed(String raddr, int rport) {
        this.raddr = raddr;
        this.rport = rport;
    }
}
