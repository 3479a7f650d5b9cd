/*
 * A plain mutable holder for one AppLog row. The packet constructor starts a row at a count of 1,
 * taking the uid, verdict, time and network type from its arguments; the empty constructor leaves
 * every field at its default.
 */
package app.log.dao;

import ye.mtit.yfw.vpn.Packet;

/**
 * One row of table AppLog: one app reaching one destination, with how often and the verdict.
 */
public class AppLog {
    public long id;
    public int uid;
    public String destination;
    public boolean isDomain;
    public boolean enabled;
    public boolean newConnection;
    public boolean newConnectionAllTime;
    // 0 = no reason; otherwise the reason's position + 1 (CoroutineUtils.blockedReasonFromString).
    public int blockedReason;
    public int networkType;
    public long time;
    public int connectedCount;
    // The engine's session of the last connection; kept with the row in memory only.
    public int sessionId;

    public AppLog() {
    }

    // A first connection of packet's app to hostname (the resolved name, or the address itself).
    public AppLog(Packet packet, String hostname, int networkType, int sessionId) {
        this.uid = packet.uid;
        this.destination = hostname;
        // A null hostname, or one equal to the packet's destination address, marks the row as an
        // address rather than a domain.
        this.isDomain = hostname != null && !hostname.equals(packet.daddr);
        this.enabled = packet.allowed;
        // A blocked packet carries no reason of its own: None (1) gives the plain "blocked" text.
        this.blockedReason = packet.allowed ? 0 : 1;
        this.networkType = networkType;
        this.time = packet.time;
        this.connectedCount = 1;
        this.sessionId = sessionId;
    }
}
