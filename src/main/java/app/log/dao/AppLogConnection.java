/*
 * A plain holder for one connection row, filled from a packet's destination address, port,
 * protocol and IP version. It is tied to its AppLog row through appLogId.
 */
package app.log.dao;

import ye.mtit.yfw.vpn.Packet;

/**
 * One row of table AppLogConnection: a single connection of the AppLog row appLogId.
 */
public class AppLogConnection {
    public long id;
    public long appLogId;
    public String ip;
    public long time;
    public int port;
    public int protocol;
    public int version;

    public AppLogConnection() {
    }

    public AppLogConnection(long appLogId, Packet packet) {
        this.appLogId = appLogId;
        this.ip = packet.daddr;
        this.time = packet.time;
        this.port = packet.dport;
        this.protocol = packet.protocol;
        this.version = packet.version;
    }

    // ip:port, with an IPv6 address in brackets.
    public String getAddress() {
        return (version == 6 ? "[" + ip + "]" : ip) + ":" + port;
    }
}
