package app.log.dao;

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
}
