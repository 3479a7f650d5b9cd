package app.log.dao;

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
}
