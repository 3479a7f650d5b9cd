/*
 * Declares the inserts, reads, counts and deletes on the two log tables, reached through
 * DatabaseChooser's getLogDao(). The find and count methods pair up over the same filters: uid,
 * destination, verdict, network types and time range, with the finds adding paging. Integer[] and
 * Long... arguments carry sets of uids or ids.
 */
package app.log.dao;

import java.util.ArrayList;

/**
 * The connection-log queries (tables AppLog and AppLogConnection). Network filters take
 * ConnectivityManager types (2 = roaming), time ranges are inclusive, pages are newest first.
 */
public interface LogDao {

    /**
     * The result is a boxed Long, so unboxing a null result into a long, such as
     * AppLogConnection's appLogId, throws.
     */
    Long insertAppLog(AppLog appLog);

    void insertConnections(AppLogConnection... connections);

    // A repeat connection merged into its row: the row's count and time change in place.
    void updateAppLog(AppLog appLog);

    void deleteAll();

    void deleteAllConnections();

    /**
     * Takes varargs, so a call with no ids passes an empty array.
     */
    void deleteConnectionsByLogIds(Long... logIds);

    /**
     * Integer[] is the form that LogsAdapter.toIdArray builds from a List<Integer>.
     */
    int deleteLogsNotInUids(Integer[] uids);

    int deleteLogsForUid(int uid);

    int deleteLogsByUid(int uid);

    int deleteLogsByIds(Long... ids);

    void deleteLogById(long id);

    int deleteStaleLogs();

    int deleteLogsByUidAndTime(int uid, long time);

    /**
     * CleanupJob passes the current time minus KEEP_LOGS here.
     */
    int deleteLogsOlderThan(long cutoff);

    int sumConnectedCountSince(String dstAddress, long fromTime, boolean enabled);

    /**
     * Each count takes the same filter arguments as its matching find method, without offset and
     * limit.
     */
    int countByEnabledInTimeRange(boolean enabled, Integer[] networkValues, long fromTime, long toTime);

    int countByUidInTimeRange(int uid, Integer[] networkValues, long fromTime, long toTime);

    int countByUidEnabledInTimeRange(int uid, boolean enabled, Integer[] networkValues, long fromTime, long toTime);

    int countByUidDestinationInTimeRange(int uid, String dstAddress, Integer[] networkValues, long fromTime, long toTime);

    int countByUidDestinationEnabledInTimeRange(int uid, String dstAddress, boolean enabled, Integer[] networkValues,
                                                long fromTime, long toTime);

    int countByDestinationInTimeRange(String dstAddress, Integer[] networkValues, long fromTime, long toTime);

    int countByNetworkTypesInTimeRange(Integer[] networkValues, long fromTime, long toTime);

    int countByDestinationEnabledInTimeRange(String filteredDestination, boolean enabled, Integer[] networkValues,
                                             long fromTime, long toTime);

    /**
     * These return bare AppLog rows, not LogEntry, so no connections come with them.
     */
    AppLog findLatestByDestinationUidNetwork(String dstAddress, int uid, int netType, boolean enabled);

    AppLog findLatestByDestinationAndUid(int uid, String dstAddress);

    AppLog findLatestByDestination(String dstAddress);

    ArrayList<AppLog> findRecentNewOrBlockedByUid(int uid, long fromTime);

    /**
     * In every paged find, offset comes before the time range and limit comes last, unlike
     * loadLogs(offset, limit, mode). Both are ints, so swapping them still compiles.
     */
    ArrayList<LogEntry> findLogsByUidsOrDestination(Integer[] filteredUids, String query, Integer[] network, int offset,
                                                    long fromTime, long toTime, int limit);

    ArrayList<LogEntry> findLogsByEnabledInTimeRange(boolean enabled, Integer[] networkValues, int offset, long fromTime,
                                                     long toTime, int limit);

    ArrayList<LogEntry> findLogsByUidEnabledInTimeRange(int filteredUid, boolean enabled, Integer[] networkValues,
                                                        int offset, long fromTime, long toTime, int limit);

    ArrayList<LogEntry> findLogsByUidInTimeRange(int filteredUid, Integer[] networkValues, int offset, long fromTime,
                                                 long toTime, int limit);

    ArrayList<LogEntry> findLogsByDestinationEnabledInTimeRange(String filteredDestination, boolean enabled,
                                                                Integer[] networkValues, int offset, long fromTime,
                                                                long toTime, int limit);

    ArrayList<LogEntry> findLogsByNetworkTypesInTimeRange(Integer[] networkValues, int offset, long fromTime, long toTime,
                                                          int limit);

    ArrayList<LogEntry> findLogsByUidDestinationInTimeRange(int filteredUid, String filteredDestination,
                                                            Integer[] networkValues, int offset, long fromTime,
                                                            long toTime, int limit);

    ArrayList<LogEntry> findLogsByUidDestinationEnabledInTimeRange(int filteredUid, String filteredDestination,
                                                                   boolean enabled, Integer[] networkValues, int offset,
                                                                   long fromTime, long toTime, int limit);

    /**
     * Neither of these takes network or paging arguments. ConnectionsLoadTask passes 0 to read an
     * app's whole history.
     */
    ArrayList<LogEntry> findLogsSince(long startTime);

    ArrayList<LogEntry> findLogsByUidSince(int uid, long startTime);

    ArrayList<Integer> getUidsByDestination(String dstAddress);

    // The counts that guard the clear and delete actions; each matches the delete it guards.
    int countAll();

    int countBefore(long cutoff);

    int countAppBefore(int uid, long cutoff);

    int countAppLogs(int uid);

    int countByIds(Long... ids);
}
