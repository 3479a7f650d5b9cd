/*
 * Stores and reads two tables, AppLog and AppLogConnection, through the Database it is given: one
 * insert path for each, a family of deletes, COUNT and SUM queries, lookups of the single newest
 * matching log, and paged list queries that return each log with its connections. Every write runs
 * inside a transaction that is marked successful only after its statement has run, so a thrown
 * exception ends the transaction without committing. Fixed-shape statements come from pooled
 * objects that are acquired per call and released in finally blocks. Statements with IN lists are
 * built per call, with one placeholder per array element. Paged reads scan their cursor twice:
 * first to collect log ids, then, after loadConnections fills a list for each id in batches of at
 * most 999, to build LogEntry objects.
 */
package app.log.dao;

import android.database.Cursor;

import androidx.activity.AppGlobals;

import collection.LongMap;

import app.coroutines.CoroutineUtils;

import enums.EnumOrdinals;

import java.util.ArrayList;

import roomdb.Database;
import roomdb.InsertionAdapter;
import roomdb.SharedStatement;
import roomdb.SqlQuery;

import sqlite.SqlStatement;

import text.EnumNames;
import text.Strings;

/**
 * All fields are final and set once in the constructor. Per-call state lives only in locals,
 * pooled statements and cursors, so no method leaves data behind for the next call.
 */
public final class AppLogDaoImpl implements LogDao {
    /**
     * Every method uses this one database to compile statements, run queries and open or close
     * transactions, and so do the helpers loadConnections and count.
     */
    public final Database database;
    /**
     * Insert adapter for AppLog rows. Its SQL and bindings come from the anonymous subclass built
     * in the constructor, and insertAppLog uses it through acquire, bind and release.
     */
    public final InsertionAdapter insertAppLogAdapter;
    /**
     * Batch insert helper for AppLogConnection rows, used only by insertConnections, which wraps
     * each call in a transaction.
     */
    public final AppLogConnectionInsertAdapter insertConnectionsAdapter;
    /**
     * Each delete field from here down is a reusable statement. Methods acquire it, bind their
     * arguments, run it inside a transaction and release it after the transaction ends. The table
     * and condition each one runs are set by its own class.
     */
    public final DeleteAllLogsStatement deleteAllLogsStatement;
    public final DeleteAllConnectionsStatement deleteAllConnectionsStatement;
    public final DeleteStaleLogsStatement deleteStaleLogsStatement;
    /**
     * Shared by deleteLogsForUid and deleteLogsByUid, both of which bind a single uid at position
     * 1.
     */
    public final DeleteLogsByUidStatement deleteLogsByUidStatement;
    public final DeleteLogByIdStatement deleteLogByIdStatement;
    /**
     * Takes two arguments, as bound by deleteLogsByUidAndTime: the uid at position 1 and a time at
     * position 2.
     */
    public final DeleteLogsByUidAndTimeStatement deleteLogsByUidAndTimeStatement;
    /**
     * Takes one argument, the cutoff that deleteLogsOlderThan binds at position 1.
     */
    public final DeleteOldLogsStatement deleteOldLogsStatement;

    /**
     * Builds every statement holder from the one database passed in. Each holder is created once
     * here and reused for the lifetime of this object.
     */
    public AppLogDaoImpl(Database database) {
        this.database = database;
        insertAppLogAdapter = new InsertionAdapter(database) {
            @Override
            public final String createQuery() {
                // INSERT OR IGNORE skips a row that would break a UNIQUE, PRIMARY KEY, NOT NULL or
                // CHECK constraint instead of failing. nullif(?, 0) turns an id of 0 into NULL. If
                // id is the integer primary key, an AppLog built with id 0 gets a new id from
                // SQLite, while a nonzero id is kept as given.
                return "INSERT OR IGNORE INTO `AppLog` (`id`,`uid`,`destination`,`is_domain`,`enabled`,`new_connection`,`new_connection_all_time`,`blocked_reason`,`network_type`,`time`,`connected_count`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void bind(SqlStatement statement, Object entityObj) {
                // The adapter receives a plain Object. Anything other than an AppLog fails here
                // with ClassCastException, before any value is bound.
                AppLog entity = (AppLog) entityObj;
                // Positions 1 to 11 follow the column list in createQuery in order. Reordering
                // either side without the other writes values into the wrong columns.
                statement.bindLong(1, entity.id);
                statement.bindLong(2, (long) entity.uid);
                // A null destination is stored as SQL NULL, not as an empty string. Lookups that
                // use destination = ? can therefore never find that row.
                if (entity.destination == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.destination);
                }
                // Booleans are stored as the integers 1 and 0. The readers below treat any nonzero
                // value as true, so only 0 reads back as false.
                statement.bindLong(4, entity.isDomain ? 1L : 0L);
                statement.bindLong(5, entity.enabled ? 1L : 0L);
                statement.bindLong(6, entity.newConnection ? 1L : 0L);
                statement.bindLong(7, entity.newConnectionAllTime ? 1L : 0L);
                // A blockedReason of 0 is stored as NULL, so the name lookup below runs only for
                // nonzero values. Readers pass that NULL on to blockedReasonFromString as a null
                // string.
                if (entity.blockedReason == 0) {
                    statement.bindNull(8);
                } else {
                    // the blocked reason is stored by its enum name
                    final String _tmpStatus;
                    // EnumOrdinals.ordinal maps the value to a case index from 0 to 9, and each
                    // case writes a fixed name string. Readers turn the string back with
                    // CoroutineUtils.blockedReasonFromString, so changing a string here changes
                    // what that parser receives for rows written from now on.
                    switch (EnumOrdinals.ordinal(entity.blockedReason)) {
                        case 0:
                            _tmpStatus = "None";
                            break;
                        case 1:
                            _tmpStatus = "appInBackground";
                            break;
                        case 2:
                            _tmpStatus = "errorLoadingAppRule";
                            break;
                        case 3:
                            _tmpStatus = "ipv6NotAllowed";
                            break;
                        case 4:
                            _tmpStatus = "noMobileRule";
                            break;
                        case 5:
                            _tmpStatus = "noRoamingRule";
                            break;
                        case 6:
                            _tmpStatus = "noWifiRule";
                            break;
                        case 7:
                            _tmpStatus = "onFilterList";
                            break;
                        case 8:
                            _tmpStatus = "screenIsLocked";
                            break;
                        case 9:
                            _tmpStatus = "appBlocked";
                            break;
                        // Any ordinal outside 0 to 9 stops the bind with IllegalArgumentException,
                        // and the message names the value through EnumNames. Inside insertAppLog
                        // the exception escapes before setTransactionSuccessful, so the
                        // transaction ends without committing and the statement is still released.
                        default:
                            throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: "
                                    .concat(EnumNames.blockedReasonName(entity.blockedReason)));
                    }
                    statement.bindString(8, _tmpStatus);
                }
                // networkType and connectedCount are widened from int to long for binding. Nothing
                // checks their range, so any int is stored as given.
                statement.bindLong(9, (long) entity.networkType);
                statement.bindLong(10, entity.time);
                statement.bindLong(11, (long) entity.connectedCount);
            }
        };
        insertConnectionsAdapter = new AppLogConnectionInsertAdapter(database);
        deleteAllLogsStatement = new DeleteAllLogsStatement(database);
        deleteAllConnectionsStatement = new DeleteAllConnectionsStatement(database);
        deleteStaleLogsStatement = new DeleteStaleLogsStatement(database);
        deleteLogsByUidStatement = new DeleteLogsByUidStatement(database);
        new DeleteLogsByIdsStatement(database);
        deleteLogByIdStatement = new DeleteLogByIdStatement(database);
        deleteLogsByUidAndTimeStatement = new DeleteLogsByUidAndTimeStatement(database);
        deleteOldLogsStatement = new DeleteOldLogsStatement(database);
    }

    /**
     * Inserts one row and returns the result of executeInsert, boxed as Long. The transaction
     * commits only when both the bind and the insert complete without throwing.
     */
    @Override
    public final Long insertAppLog(AppLog appLog) {
        // The check runs before any transaction starts, so a call it rejects leaves the database
        // untouched.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            final InsertionAdapter _adapter = insertAppLogAdapter;
            // The adapter hands out a statement that must go back through release. The inner
            // finally returns it even when bind or executeInsert throws, and the outer finally
            // always ends the transaction, in that order.
            final SqlStatement _stmt = _adapter.acquire();
            final long _result;
            try {
                _adapter.bind(_stmt, appLog);
                _result = _stmt.executeInsert();
            } finally {
                _adapter.release(_stmt);
            }
            // The transaction is marked successful only after executeInsert returns. If anything
            // above throws, endTransaction closes the transaction without this mark and the row is
            // not kept.
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Inserts all the given connections inside one transaction. If any of them fails, the
     * exception skips setTransactionSuccessful and none of the batch is committed.
     */
    @Override
    public final void insertConnections(AppLogConnection... connections) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertConnectionsAdapter.insert(connections);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Runs the shared delete-all statement inside a transaction and discards the count of affected
     * rows.
     */
    @Override
    public final void deleteAll() {
        database.assertNotSuspendingTransaction();
        final SharedStatement _shared = deleteAllLogsStatement;
        // The statement is acquired before the transaction begins. The finally block ends the
        // transaction first and then releases the statement, so it goes back whether or not the
        // delete succeeded.
        final SqlStatement _stmtDeleteAllLogs = _shared.acquire();
        database.beginTransaction();
        try {
            _stmtDeleteAllLogs.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            _shared.release(_stmtDeleteAllLogs);
        }
    }

    /**
     * Follows the same acquire, transaction and release order as deleteAll, using the connections
     * statement, and also discards the row count.
     */
    @Override
    public final void deleteAllConnections() {
        database.assertNotSuspendingTransaction();
        final SharedStatement _shared = deleteAllConnectionsStatement;
        final SqlStatement _stmtDeleteAllConnections = _shared.acquire();
        database.beginTransaction();
        try {
            _stmtDeleteAllConnections.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            _shared.release(_stmtDeleteAllConnections);
        }
    }

    /**
     * Deletes the connections of the given log ids. The IN list has one placeholder per id, so the
     * SQL text changes with the array length; it is compiled fresh on every call instead of coming
     * from a shared statement.
     */
    @Override
    public final void deleteConnectionsByLogIds(final Long... logIds) {
        database.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("DELETE FROM AppLogConnection WHERE appLogId in (");
        final int _inputSize = logIds.length;
        // Example: three ids give IN with three placeholders, and the loop below binds them at
        // positions 1, 2 and 3 in array order.
        AppGlobals.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SqlStatement _stmt = database.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : logIds) {
            // A null id binds NULL, which never matches an appLogId inside IN, so a null entry
            // deletes nothing by itself.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // The SQL is compiled and bound outside the transaction; only the execute call runs inside
        // it. An exception while binding therefore never opens a transaction.
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes every AppLog whose uid is not in the array and returns the number of rows removed,
     * as reported by executeUpdateDelete.
     */
    @Override
    public final int deleteLogsNotInUids(final Integer[] uids) {
        database.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("DELETE FROM AppLog WHERE uid NOT in (");
        final int _inputSize = uids.length;
        // An empty array produces NOT in (), which SQLite accepts and treats as true for every
        // row, so every log is deleted.
        AppGlobals.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SqlStatement _stmt = database.compileStatement(_sql);
        int _argIndex = 1;
        for (Integer _item : uids) {
            // A null element binds NULL. For any row whose uid matches no other element, the NOT
            // IN test is then NULL rather than true, so the row is kept. Example: uids {5, null}
            // delete nothing, because uid 5 gives false and every other uid gives NULL.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, (long) _item);
            }
            _argIndex++;
        }
        database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes the logs of one uid and returns the changed-row count. It uses the same statement
     * and the same steps as deleteLogsByUid, so both return the same result for the same uid and
     * database state.
     */
    @Override
    public final int deleteLogsForUid(final int uid) {
        database.assertNotSuspendingTransaction();
        final SharedStatement _shared = deleteLogsByUidStatement;
        final SqlStatement _stmtDeleteForUid = _shared.acquire();
        // The uid is bound before beginTransaction. The statement is released only in the finally
        // block, after endTransaction.
        _stmtDeleteForUid.bindLong(1, (long) uid);
        database.beginTransaction();
        try {
            final int _result = _stmtDeleteForUid.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            _shared.release(_stmtDeleteForUid);
        }
    }

    /**
     * Binds the uid at position 1 on the shared statement and returns executeUpdateDelete's count,
     * which is 0 when no row is removed.
     */
    @Override
    public final int deleteLogsByUid(final int uid) {
        database.assertNotSuspendingTransaction();
        final SharedStatement _shared = deleteLogsByUidStatement;
        final SqlStatement _stmtDeleteForUid = _shared.acquire();
        _stmtDeleteForUid.bindLong(1, (long) uid);
        database.beginTransaction();
        try {
            final int _result = _stmtDeleteForUid.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            _shared.release(_stmtDeleteForUid);
        }
    }

    /**
     * Builds its IN list per call, like deleteConnectionsByLogIds, but returns the number of
     * removed rows. The space before the closing parenthesis does not change the SQL's meaning.
     */
    @Override
    public final int deleteLogsByIds(final Long... ids) {
        database.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("DELETE FROM AppLog WHERE id in (");
        final int _inputSize = ids.length;
        AppGlobals.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(" )");
        final String _sql = _stringBuilder.toString();
        final SqlStatement _stmt = database.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : ids) {
            // A null id binds NULL and matches no row. A duplicate id removes its row only once,
            // so the returned count can be lower than the array length.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes a single row through the shared statement, with the id bound at position 1. The
     * changed-row count is discarded, so a missing id goes unnoticed by the caller.
     */
    @Override
    public final void deleteLogById(final long id) {
        database.assertNotSuspendingTransaction();
        final SharedStatement _shared = deleteLogByIdStatement;
        final SqlStatement _stmtDeleteById = _shared.acquire();
        _stmtDeleteById.bindLong(1, id);
        database.beginTransaction();
        try {
            _stmtDeleteById.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            _shared.release(_stmtDeleteById);
        }
    }

    /**
     * Runs the stale-log statement with no bound arguments and returns the number of rows it
     * changed. The rule for which rows are stale lives in that statement's class.
     */
    @Override
    public final int deleteStaleLogs() {
        database.assertNotSuspendingTransaction();
        final SharedStatement _shared = deleteStaleLogsStatement;
        final SqlStatement _stmtDeleteStale = _shared.acquire();
        database.beginTransaction();
        try {
            final int _result = _stmtDeleteStale.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            _shared.release(_stmtDeleteStale);
        }
    }

    /**
     * Binds the uid at 1 and the time at 2 on the shared statement, then returns the changed-row
     * count. Both bindings happen before the transaction opens.
     */
    @Override
    public final int deleteLogsByUidAndTime(final int uid, final long time) {
        database.assertNotSuspendingTransaction();
        final SharedStatement _shared = deleteLogsByUidAndTimeStatement;
        final SqlStatement _stmtDeleteByUidAndTime = _shared.acquire();
        _stmtDeleteByUidAndTime.bindLong(1, (long) uid);
        _stmtDeleteByUidAndTime.bindLong(2, time);
        database.beginTransaction();
        try {
            final int _result = _stmtDeleteByUidAndTime.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            _shared.release(_stmtDeleteByUidAndTime);
        }
    }

    /**
     * Binds the cutoff at position 1 and returns the changed-row count, with the same acquire,
     * transaction and release order as the other shared deletes.
     */
    @Override
    public final int deleteLogsOlderThan(final long cutoff) {
        database.assertNotSuspendingTransaction();
        final SharedStatement _shared = deleteOldLogsStatement;
        final SqlStatement _stmtDeleteOld = _shared.acquire();
        _stmtDeleteOld.bindLong(1, cutoff);
        database.beginTransaction();
        try {
            final int _result = _stmtDeleteOld.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            _shared.release(_stmtDeleteOld);
        }
    }

    /**
     * Adds up connected_count over rows with an exact destination match, a time at or after
     * fromTime, and the given enabled flag. Example: matching rows with counts 2 and 5 at times 90
     * and 100, with fromTime 100, give 5.
     */
    @Override
    public final int sumConnectedCountSince(final String dstAddress, final long fromTime, final boolean enabled) {
        final String _sql = "SELECT SUM(connected_count) FROM AppLog WHERE destination = ? AND time >= ? AND enabled = ?";
        final SqlQuery _statement = SqlQuery.acquire(3, _sql);
        // A null destination binds NULL, and destination = NULL is never true, so the sum covers
        // no rows and the method returns 0.
        if (dstAddress == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, dstAddress);
        }
        _statement.bindLong(2, fromTime);
        _statement.bindLong(3, enabled ? 1L : 0L);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = AppGlobals.query(database, _statement, false);
        try {
            final int _result;
            // SUM over zero rows yields one row holding NULL, which is read as 0. The moveToFirst
            // fallback also gives 0, so callers never see a missing value.
            if (_cursor.moveToFirst()) {
                final int _tmp;
                if (_cursor.isNull(0)) {
                    _tmp = 0;
                } else {
                    _tmp = _cursor.getInt(0);
                }
                _result = _tmp;
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            // The cursor and the pooled query are both released in finally, even if reading the
            // result throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts the rows that findLogsByEnabledInTimeRange pages through: the enabled flag, a time in
     * range and a network type in the array. BETWEEN includes both ends, so fromTime 100 and
     * toTime 200 count rows at 100 and at 200.
     */
    @Override
    public final int countByEnabledInTimeRange(final boolean enabled, final Integer[] networkValues,
                                               final long fromTime, final long toTime) {
        StringBuilder _stringBuilder = Strings.builder("SELECT COUNT(id) FROM AppLog WHERE enabled = ? AND time BETWEEN ? AND ? AND network_type in (");
        final int _inputSize = networkValues.length;
        AppGlobals.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Three fixed arguments come before the network list. Example: networkValues {0, 1} give
        // argCount 5, with enabled at 1, fromTime at 2, toTime at 3 and the types at 4 and 5.
        final int _argCount = 3 + _inputSize;
        final SqlQuery _statement = SqlQuery.acquire(_argCount, _sql);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, enabled ? 1L : 0L);
        _argIndex = 2;
        _statement.bindLong(_argIndex, fromTime);
        _argIndex = 3;
        _statement.bindLong(_argIndex, toTime);
        _argIndex = 4;
        // A null network entry binds NULL and matches nothing. An empty array leaves in () empty,
        // so the count is 0.
        for (Integer _item : networkValues) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, (long) _item);
            }
            _argIndex++;
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = AppGlobals.query(database, _statement, false);
        try {
            final int _result;
            // COUNT always yields exactly one row, so the NULL check and the moveToFirst fallback
            // only supply a 0 default.
            if (_cursor.moveToFirst()) {
                final int _tmp;
                if (_cursor.isNull(0)) {
                    _tmp = 0;
                } else {
                    _tmp = _cursor.getInt(0);
                }
                _result = _tmp;
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts the rows that findLogsByUidInTimeRange pages through. The uid takes position 1,
     * fromTime 2, toTime 3, and the network types start at 4.
     */
    @Override
    public final int countByUidInTimeRange(final int uid, final Integer[] networkValues, final long fromTime,
                                           final long toTime) {
        StringBuilder _stringBuilder = Strings.builder("SELECT COUNT(id) FROM AppLog WHERE uid = ? AND time BETWEEN ? AND ? AND network_type in (");
        final int _inputSize = networkValues.length;
        AppGlobals.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 3 + _inputSize;
        final SqlQuery _statement = SqlQuery.acquire(_argCount, _sql);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, (long) uid);
        _argIndex = 2;
        _statement.bindLong(_argIndex, fromTime);
        _argIndex = 3;
        _statement.bindLong(_argIndex, toTime);
        _argIndex = 4;
        for (Integer _item : networkValues) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, (long) _item);
            }
            _argIndex++;
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = AppGlobals.query(database, _statement, false);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                final int _tmp;
                if (_cursor.isNull(0)) {
                    _tmp = 0;
                } else {
                    _tmp = _cursor.getInt(0);
                }
                _result = _tmp;
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts the rows that findLogsByUidEnabledInTimeRange pages through. Four fixed arguments
     * come first (uid 1, enabled 2, fromTime 3, toTime 4) and the network types start at 5, so two
     * types give argCount 6.
     */
    @Override
    public final int countByUidEnabledInTimeRange(final int uid, final boolean enabled, final Integer[] networkValues,
                                                  final long fromTime, final long toTime) {
        StringBuilder _stringBuilder = Strings.builder("SELECT COUNT(id) FROM AppLog WHERE uid = ? AND enabled = ? AND time BETWEEN ? AND ? AND network_type in (");
        final int _inputSize = networkValues.length;
        AppGlobals.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 4 + _inputSize;
        final SqlQuery _statement = SqlQuery.acquire(_argCount, _sql);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, (long) uid);
        _argIndex = 2;
        _statement.bindLong(_argIndex, enabled ? 1L : 0L);
        _argIndex = 3;
        _statement.bindLong(_argIndex, fromTime);
        _argIndex = 4;
        _statement.bindLong(_argIndex, toTime);
        _argIndex = 5;
        for (Integer _item : networkValues) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, (long) _item);
            }
            _argIndex++;
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = AppGlobals.query(database, _statement, false);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                final int _tmp;
                if (_cursor.isNull(0)) {
                    _tmp = 0;
                } else {
                    _tmp = _cursor.getInt(0);
                }
                _result = _tmp;
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Matches destination with LIKE, so the caller's string is a pattern: % and _ act as
     * wildcards, and SQLite's default LIKE ignores ASCII case. A plain address with no wildcards
     * matches only that address, ignoring case. The filter is the same as
     * findLogsByUidDestinationInTimeRange's.
     */
    @Override
    public final int countByUidDestinationInTimeRange(final int uid, final String dstAddress,
                                                      final Integer[] networkValues, final long fromTime, final long toTime) {
        StringBuilder _stringBuilder = Strings.builder("SELECT COUNT(id) FROM AppLog WHERE uid = ? AND destination LIKE ? AND time BETWEEN ? AND ? AND network_type in (");
        final int _inputSize = networkValues.length;
        AppGlobals.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 4 + _inputSize;
        final SqlQuery _statement = SqlQuery.acquire(_argCount, _sql);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, (long) uid);
        _argIndex = 2;
        // A null pattern binds NULL. LIKE NULL is never true, so the count is 0.
        if (dstAddress == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, dstAddress);
        }
        _argIndex = 3;
        _statement.bindLong(_argIndex, fromTime);
        _argIndex = 4;
        _statement.bindLong(_argIndex, toTime);
        _argIndex = 5;
        for (Integer _item : networkValues) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, (long) _item);
            }
            _argIndex++;
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = AppGlobals.query(database, _statement, false);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                final int _tmp;
                if (_cursor.isNull(0)) {
                    _tmp = 0;
                } else {
                    _tmp = _cursor.getInt(0);
                }
                _result = _tmp;
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts the rows of findLogsByUidDestinationEnabledInTimeRange. Five fixed arguments come
     * first (uid 1, pattern 2, enabled 3, fromTime 4, toTime 5) and the network types start at 6.
     * Example: one network type gives argCount 6.
     */
    @Override
    public final int countByUidDestinationEnabledInTimeRange(final int uid, final String dstAddress,
                                                             final boolean enabled, final Integer[] networkValues, final long fromTime, final long toTime) {
        StringBuilder _stringBuilder = Strings.builder("SELECT COUNT(id) FROM AppLog WHERE uid = ? AND destination LIKE ? AND enabled = ? AND time BETWEEN ? AND ? AND network_type in (");
        final int _inputSize = networkValues.length;
        AppGlobals.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 5 + _inputSize;
        final SqlQuery _statement = SqlQuery.acquire(_argCount, _sql);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, (long) uid);
        _argIndex = 2;
        if (dstAddress == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, dstAddress);
        }
        _argIndex = 3;
        _statement.bindLong(_argIndex, enabled ? 1L : 0L);
        _argIndex = 4;
        _statement.bindLong(_argIndex, fromTime);
        _argIndex = 5;
        _statement.bindLong(_argIndex, toTime);
        _argIndex = 6;
        for (Integer _item : networkValues) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, (long) _item);
            }
            _argIndex++;
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = AppGlobals.query(database, _statement, false);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                final int _tmp;
                if (_cursor.isNull(0)) {
                    _tmp = 0;
                } else {
                    _tmp = _cursor.getInt(0);
                }
                _result = _tmp;
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Destination pattern at 1, fromTime at 2 and toTime at 3, with the network types from 4.
     * There is no uid or enabled filter, so every app's matching rows are counted.
     */
    @Override
    public final int countByDestinationInTimeRange(final String dstAddress, final Integer[] networkValues,
                                                   final long fromTime, final long toTime) {
        StringBuilder _stringBuilder = Strings.builder("SELECT COUNT(id) FROM AppLog WHERE destination LIKE ? AND time BETWEEN ? AND ? AND network_type in (");
        final int _inputSize = networkValues.length;
        AppGlobals.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 3 + _inputSize;
        final SqlQuery _statement = SqlQuery.acquire(_argCount, _sql);
        int _argIndex = 1;
        if (dstAddress == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, dstAddress);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, fromTime);
        _argIndex = 3;
        _statement.bindLong(_argIndex, toTime);
        _argIndex = 4;
        for (Integer _item : networkValues) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, (long) _item);
            }
            _argIndex++;
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = AppGlobals.query(database, _statement, false);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                final int _tmp;
                if (_cursor.isNull(0)) {
                    _tmp = 0;
                } else {
                    _tmp = _cursor.getInt(0);
                }
                _result = _tmp;
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the newest AppLog, the one with the highest time, that has this exact destination,
     * uid, network type and enabled flag, or null when none matches. Among rows with the same
     * time, the query does not fix which one comes first.
     */
    @Override
    public final AppLog findLatestByDestinationUidNetwork(final String dstAddress, final int uid, final int netType,
                                                          final boolean enabled) {
        final String _sql = "SELECT * FROM AppLog WHERE (destination = ?) AND uid = ? AND network_type = ? AND enabled = ? ORDER BY time DESC LIMIT 1";
        final SqlQuery _statement = SqlQuery.acquire(4, _sql);
        // A null destination binds NULL, which = never matches, so the method returns null.
        if (dstAddress == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, dstAddress);
        }
        _statement.bindLong(2, (long) uid);
        _statement.bindLong(3, (long) netType);
        _statement.bindLong(4, enabled ? 1L : 0L);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = AppGlobals.query(database, _statement, false);
        try {
            // Column positions are looked up by name once, before the row is read. The mapping
            // therefore holds whatever order SELECT * returns the columns in.
            final int _indexId = CoroutineUtils.getColumnIndexOrThrow(_cursor, "id");
            final int _indexUid = CoroutineUtils.getColumnIndexOrThrow(_cursor, "uid");
            final int _indexDest = CoroutineUtils.getColumnIndexOrThrow(_cursor, "destination");
            final int _indexIsDomain = CoroutineUtils.getColumnIndexOrThrow(_cursor, "is_domain");
            final int _indexEnabled = CoroutineUtils.getColumnIndexOrThrow(_cursor, "enabled");
            final int _indexIsNew = CoroutineUtils.getColumnIndexOrThrow(_cursor, "new_connection");
            final int _indexIsAlways = CoroutineUtils.getColumnIndexOrThrow(_cursor, "new_connection_all_time");
            final int _indexBlockedReason = CoroutineUtils.getColumnIndexOrThrow(_cursor, "blocked_reason");
            final int _indexNetworkType = CoroutineUtils.getColumnIndexOrThrow(_cursor, "network_type");
            final int _indexTime = CoroutineUtils.getColumnIndexOrThrow(_cursor, "time");
            final int _indexConnectedCount = CoroutineUtils.getColumnIndexOrThrow(_cursor, "connected_count");
            final AppLog _result;
            // moveToFirst is false on an empty result, which gives null. LIMIT 1 means at most one
            // row is ever read.
            if (_cursor.moveToFirst()) {
                _result = new AppLog();
                _result.id = _cursor.getLong(_indexId);
                _result.uid = _cursor.getInt(_indexUid);
                if (_cursor.isNull(_indexDest)) {
                    _result.destination = null;
                } else {
                    _result.destination = _cursor.getString(_indexDest);
                }
                // Integer columns become booleans through != 0, so any nonzero stored value, not
                // only 1, reads as true.
                final int _tmp = _cursor.getInt(_indexIsDomain);
                _result.isDomain = _tmp != 0;
                final int _tmp_1 = _cursor.getInt(_indexEnabled);
                _result.enabled = _tmp_1 != 0;
                final int _tmp_2 = _cursor.getInt(_indexIsNew);
                _result.newConnection = _tmp_2 != 0;
                final int _tmp_3 = _cursor.getInt(_indexIsAlways);
                _result.newConnectionAllTime = _tmp_3 != 0;
                final String _tmp_4;
                // A NULL blocked_reason, which insert writes for reason 0, is passed to
                // blockedReasonFromString as null. A stored name is passed on as the string
                // itself.
                if (_cursor.isNull(_indexBlockedReason)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_indexBlockedReason);
                }
                _result.blockedReason = CoroutineUtils.blockedReasonFromString(_tmp_4);
                _result.networkType = _cursor.getInt(_indexNetworkType);
                _result.time = _cursor.getLong(_indexTime);
                _result.connectedCount = _cursor.getInt(_indexConnectedCount);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Works like findLatestByDestinationUidNetwork but without the network and enabled filters.
     * The parameters take uid first, yet the destination binds at position 1 and the uid at 2,
     * following the SQL.
     */
    @Override
    public final AppLog findLatestByDestinationAndUid(final int uid, final String dstAddress) {
        final String _sql = "SELECT * FROM AppLog WHERE destination = ? AND uid = ? ORDER BY time DESC LIMIT 1";
        final SqlQuery _statement = SqlQuery.acquire(2, _sql);
        // A null destination gives no match and a null result, as in the other exact-match
        // lookups.
        if (dstAddress == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, dstAddress);
        }
        _statement.bindLong(2, (long) uid);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = AppGlobals.query(database, _statement, false);
        try {
            final int _indexId = CoroutineUtils.getColumnIndexOrThrow(_cursor, "id");
            final int _indexUid = CoroutineUtils.getColumnIndexOrThrow(_cursor, "uid");
            final int _indexDest = CoroutineUtils.getColumnIndexOrThrow(_cursor, "destination");
            final int _indexIsDomain = CoroutineUtils.getColumnIndexOrThrow(_cursor, "is_domain");
            final int _indexEnabled = CoroutineUtils.getColumnIndexOrThrow(_cursor, "enabled");
            final int _indexIsNew = CoroutineUtils.getColumnIndexOrThrow(_cursor, "new_connection");
            final int _indexIsAlways = CoroutineUtils.getColumnIndexOrThrow(_cursor, "new_connection_all_time");
            final int _indexBlockedReason = CoroutineUtils.getColumnIndexOrThrow(_cursor, "blocked_reason");
            final int _indexNetworkType = CoroutineUtils.getColumnIndexOrThrow(_cursor, "network_type");
            final int _indexTime = CoroutineUtils.getColumnIndexOrThrow(_cursor, "time");
            final int _indexConnectedCount = CoroutineUtils.getColumnIndexOrThrow(_cursor, "connected_count");
            final AppLog _result;
            if (_cursor.moveToFirst()) {
                _result = new AppLog();
                _result.id = _cursor.getLong(_indexId);
                _result.uid = _cursor.getInt(_indexUid);
                if (_cursor.isNull(_indexDest)) {
                    _result.destination = null;
                } else {
                    _result.destination = _cursor.getString(_indexDest);
                }
                final int _tmp = _cursor.getInt(_indexIsDomain);
                _result.isDomain = _tmp != 0;
                final int _tmp_1 = _cursor.getInt(_indexEnabled);
                _result.enabled = _tmp_1 != 0;
                final int _tmp_2 = _cursor.getInt(_indexIsNew);
                _result.newConnection = _tmp_2 != 0;
                final int _tmp_3 = _cursor.getInt(_indexIsAlways);
                _result.newConnectionAllTime = _tmp_3 != 0;
                final String _tmp_4;
                if (_cursor.isNull(_indexBlockedReason)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_indexBlockedReason);
                }
                _result.blockedReason = CoroutineUtils.blockedReasonFromString(_tmp_4);
                _result.networkType = _cursor.getInt(_indexNetworkType);
                _result.time = _cursor.getLong(_indexTime);
                _result.connectedCount = _cursor.getInt(_indexConnectedCount);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the newest log for an exact destination across all uids, or null when there is none.
     */
    @Override
    public final AppLog findLatestByDestination(final String dstAddress) {
        final String _sql = "SELECT * FROM AppLog WHERE destination = ? ORDER BY time DESC LIMIT 1";
        final SqlQuery _statement = SqlQuery.acquire(1, _sql);
        if (dstAddress == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, dstAddress);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = AppGlobals.query(database, _statement, false);
        try {
            final int _indexId = CoroutineUtils.getColumnIndexOrThrow(_cursor, "id");
            final int _indexUid = CoroutineUtils.getColumnIndexOrThrow(_cursor, "uid");
            final int _indexDest = CoroutineUtils.getColumnIndexOrThrow(_cursor, "destination");
            final int _indexIsDomain = CoroutineUtils.getColumnIndexOrThrow(_cursor, "is_domain");
            final int _indexEnabled = CoroutineUtils.getColumnIndexOrThrow(_cursor, "enabled");
            final int _indexIsNew = CoroutineUtils.getColumnIndexOrThrow(_cursor, "new_connection");
            final int _indexIsAlways = CoroutineUtils.getColumnIndexOrThrow(_cursor, "new_connection_all_time");
            final int _indexBlockedReason = CoroutineUtils.getColumnIndexOrThrow(_cursor, "blocked_reason");
            final int _indexNetworkType = CoroutineUtils.getColumnIndexOrThrow(_cursor, "network_type");
            final int _indexTime = CoroutineUtils.getColumnIndexOrThrow(_cursor, "time");
            final int _indexConnectedCount = CoroutineUtils.getColumnIndexOrThrow(_cursor, "connected_count");
            final AppLog _result;
            // At most one row can arrive, because of LIMIT 1. It is mapped field by field the same
            // way as in the other single-row lookups.
            if (_cursor.moveToFirst()) {
                _result = new AppLog();
                _result.id = _cursor.getLong(_indexId);
                _result.uid = _cursor.getInt(_indexUid);
                if (_cursor.isNull(_indexDest)) {
                    _result.destination = null;
                } else {
                    _result.destination = _cursor.getString(_indexDest);
                }
                final int _tmp = _cursor.getInt(_indexIsDomain);
                _result.isDomain = _tmp != 0;
                final int _tmp_1 = _cursor.getInt(_indexEnabled);
                _result.enabled = _tmp_1 != 0;
                final int _tmp_2 = _cursor.getInt(_indexIsNew);
                _result.newConnection = _tmp_2 != 0;
                final int _tmp_3 = _cursor.getInt(_indexIsAlways);
                _result.newConnectionAllTime = _tmp_3 != 0;
                final String _tmp_4;
                if (_cursor.isNull(_indexBlockedReason)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_indexBlockedReason);
                }
                _result.blockedReason = CoroutineUtils.blockedReasonFromString(_tmp_4);
                _result.networkType = _cursor.getInt(_indexNetworkType);
                _result.time = _cursor.getLong(_indexTime);
                _result.connectedCount = _cursor.getInt(_indexConnectedCount);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns up to 7 of the newest logs for the uid, at or after fromTime, that are either new
     * for all time or blocked (enabled = 0). The limit of 7 is bound as a parameter, not taken
     * from the caller.
     */
    @Override
    public final ArrayList<AppLog> findRecentNewOrBlockedByUid(final int uid, final long fromTime) {
        // The parentheses keep the OR inside the uid and time filters. Without them AND would bind
        // first, and rows of other uids could match through the OR branch.
        final String _sql = "SELECT * FROM AppLog WHERE uid = ? AND (new_connection_all_time = 1 or enabled = 0) AND time >= ? ORDER BY time DESC LIMIT ?";
        final SqlQuery _statement = SqlQuery.acquire(3, _sql);
        _statement.bindLong(1, (long) uid);
        _statement.bindLong(2, fromTime);
        _statement.bindLong(3, 7);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = AppGlobals.query(database, _statement, false);
        try {
            final int _indexId = CoroutineUtils.getColumnIndexOrThrow(_cursor, "id");
            final int _indexUid = CoroutineUtils.getColumnIndexOrThrow(_cursor, "uid");
            final int _indexDest = CoroutineUtils.getColumnIndexOrThrow(_cursor, "destination");
            final int _indexIsDomain = CoroutineUtils.getColumnIndexOrThrow(_cursor, "is_domain");
            final int _indexEnabled = CoroutineUtils.getColumnIndexOrThrow(_cursor, "enabled");
            final int _indexIsNew = CoroutineUtils.getColumnIndexOrThrow(_cursor, "new_connection");
            final int _indexIsAlways = CoroutineUtils.getColumnIndexOrThrow(_cursor, "new_connection_all_time");
            final int _indexBlockedReason = CoroutineUtils.getColumnIndexOrThrow(_cursor, "blocked_reason");
            final int _indexNetworkType = CoroutineUtils.getColumnIndexOrThrow(_cursor, "network_type");
            final int _indexTime = CoroutineUtils.getColumnIndexOrThrow(_cursor, "time");
            final int _indexConnectedCount = CoroutineUtils.getColumnIndexOrThrow(_cursor, "connected_count");
            // The list is sized to the row count and filled in cursor order, newest first.
            // Connections are not loaded here, so only plain AppLog objects come back.
            final ArrayList<AppLog> _result = new ArrayList<AppLog>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AppLog _item_1 = new AppLog();
                _item_1.id = _cursor.getLong(_indexId);
                _item_1.uid = _cursor.getInt(_indexUid);
                if (_cursor.isNull(_indexDest)) {
                    _item_1.destination = null;
                } else {
                    _item_1.destination = _cursor.getString(_indexDest);
                }
                final int _tmp = _cursor.getInt(_indexIsDomain);
                _item_1.isDomain = _tmp != 0;
                final int _tmp_1 = _cursor.getInt(_indexEnabled);
                _item_1.enabled = _tmp_1 != 0;
                final int _tmp_2 = _cursor.getInt(_indexIsNew);
                _item_1.newConnection = _tmp_2 != 0;
                final int _tmp_3 = _cursor.getInt(_indexIsAlways);
                _item_1.newConnectionAllTime = _tmp_3 != 0;
                final String _tmp_4;
                if (_cursor.isNull(_indexBlockedReason)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_indexBlockedReason);
                }
                _item_1.blockedReason = CoroutineUtils.blockedReasonFromString(_tmp_4);
                _item_1.networkType = _cursor.getInt(_indexNetworkType);
                _item_1.time = _cursor.getLong(_indexTime);
                _item_1.connectedCount = _cursor.getInt(_indexConnectedCount);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Paged search that returns LogEntry objects, each an AppLog with its connections. The SQL is
     * built at call time because both the uid list and the network list vary in length.
     */
    @Override
    public final ArrayList<LogEntry> findLogsByUidsOrDestination(final Integer[] filteredUids, final String query,
                                                                 final Integer[] network, final int offset, final long fromTime, final long toTime,
                                                                 final int limit) {
        StringBuilder _stringBuilder = Strings.builder("SELECT * FROM AppLog WHERE uid in (");
        final int _inputSize = filteredUids.length;
        AppGlobals.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") or destination LIKE ? AND time BETWEEN ? AND ? AND network_type in (");
        final int _inputSize_1 = network.length;
        AppGlobals.appendPlaceholders(_stringBuilder, _inputSize_1);
        _stringBuilder.append(") ORDER BY time DESC LIMIT ? OFFSET ?");
        final String _sql = _stringBuilder.toString();
        // Five fixed arguments plus both lists. Example: 2 uids and 3 network types give argCount
        // 10, with the uids at 1 and 2, the query at 3, fromTime 4, toTime 5, the types at 6 to 8,
        // limit 9 and offset 10.
        final int _argCount = 5 + _inputSize + _inputSize_1;
        final SqlQuery _statement = SqlQuery.acquire(_argCount, _sql);
        int _argIndex = 1;
        for (Integer _item : filteredUids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, (long) _item);
            }
            _argIndex++;
        }
        // The positions after the uid loop are computed from _inputSize rather than taken from the
        // loop counter. The value is the same, because the loop ends with the index at 1 +
        // _inputSize.
        _argIndex = 1 + _inputSize;
        if (query == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, query);
        }
        _statement.bindLong((2 + _inputSize), fromTime);
        _statement.bindLong((3 + _inputSize), toTime);
        _argIndex = 4 + _inputSize;
        for (Integer _item_1 : network) {
            if (_item_1 == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, (long) _item_1);
            }
            _argIndex++;
        }
        // limit and offset take the last two positions, even though offset comes before fromTime
        // in the parameter list. Swapping these two bindings would turn the page size into the
        // skip count.
        _statement.bindLong(4 + _inputSize + _inputSize_1, (long) limit);
        _statement.bindLong(_argCount, (long) offset);
        database.assertNotSuspendingTransaction();
        // The log query and the connection queries run inside one transaction.
        // setTransactionSuccessful is reached only after both have been read, and the outer
        // finally closes the transaction on every path.
        database.beginTransaction();
        try {
            final Cursor _cursor = AppGlobals.query(database, _statement, true);
            try {
                final int _indexId = CoroutineUtils.getColumnIndexOrThrow(_cursor, "id");
                final int _indexUid_1 = CoroutineUtils.getColumnIndexOrThrow(_cursor, "uid");
                final int _indexDest = CoroutineUtils.getColumnIndexOrThrow(_cursor, "destination");
                final int _indexIsDomain = CoroutineUtils.getColumnIndexOrThrow(_cursor, "is_domain");
                final int _indexEnabled = CoroutineUtils.getColumnIndexOrThrow(_cursor, "enabled");
                final int _indexIsNew = CoroutineUtils.getColumnIndexOrThrow(_cursor, "new_connection");
                final int _indexIsAlways = CoroutineUtils.getColumnIndexOrThrow(_cursor, "new_connection_all_time");
                final int _indexBlockedReason = CoroutineUtils.getColumnIndexOrThrow(_cursor, "blocked_reason");
                final int _indexNetworkType = CoroutineUtils.getColumnIndexOrThrow(_cursor, "network_type");
                final int _indexTime = CoroutineUtils.getColumnIndexOrThrow(_cursor, "time");
                final int _indexConnectedCount = CoroutineUtils.getColumnIndexOrThrow(_cursor, "connected_count");
                // First pass: each distinct non-null id gets an empty list. A duplicate id keeps
                // the list stored first, so rows with the same id share one list.
                final LongMap<ArrayList<AppLogConnection>> _connectionsMap = new LongMap<>();
                while (_cursor.moveToNext()) {
                    if (!_cursor.isNull(_indexId)) {
                        final long _key = _cursor.getLong(_indexId);
                        final ArrayList<AppLogConnection> _connectionsCollection = _connectionsMap.get(_key, null);
                        if (_connectionsCollection == null) {
                            _connectionsMap.put(_key, new ArrayList<AppLogConnection>());
                        }
                    }
                }
                // Rewinds to before the first row, so that the second pass's moveToNext starts
                // again at row 0. Without it the second loop would see no rows.
                _cursor.moveToPosition(-1);
                // Fills the lists in place. The map keeps the same list objects, and the second
                // pass attaches them to the entries.
                loadConnections(_connectionsMap);
                final ArrayList<LogEntry> _result = new ArrayList<LogEntry>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final AppLog _item_2;
                    // The record is set to null only when all eleven columns are NULL. A row with
                    // at least one value becomes an AppLog.
                    final boolean _tmpIsNull = _cursor.isNull(_indexId) && _cursor.isNull(_indexUid_1) && _cursor.isNull(_indexDest) && _cursor.isNull(_indexIsDomain) && _cursor.isNull(_indexEnabled) && _cursor.isNull(_indexIsNew) && _cursor.isNull(_indexIsAlways) && _cursor.isNull(_indexBlockedReason) && _cursor.isNull(_indexNetworkType) && _cursor.isNull(_indexTime) && _cursor.isNull(_indexConnectedCount);
                    if (_tmpIsNull) {
                        _item_2 = null;
                    } else {
                        _item_2 = new AppLog();
                        _item_2.id = _cursor.getLong(_indexId);
                        _item_2.uid = _cursor.getInt(_indexUid_1);
                        if (_cursor.isNull(_indexDest)) {
                            _item_2.destination = null;
                        } else {
                            _item_2.destination = _cursor.getString(_indexDest);
                        }
                        final int _tmp = _cursor.getInt(_indexIsDomain);
                        _item_2.isDomain = _tmp != 0;
                        final int _tmp_1 = _cursor.getInt(_indexEnabled);
                        _item_2.enabled = _tmp_1 != 0;
                        final int _tmp_2 = _cursor.getInt(_indexIsNew);
                        _item_2.newConnection = _tmp_2 != 0;
                        final int _tmp_3 = _cursor.getInt(_indexIsAlways);
                        _item_2.newConnectionAllTime = _tmp_3 != 0;
                        final String _tmp_4;
                        if (_cursor.isNull(_indexBlockedReason)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_indexBlockedReason);
                        }
                        _item_2.blockedReason = CoroutineUtils.blockedReasonFromString(_tmp_4);
                        _item_2.networkType = _cursor.getInt(_indexNetworkType);
                        _item_2.time = _cursor.getLong(_indexTime);
                        _item_2.connectedCount = _cursor.getInt(_indexConnectedCount);
                    }
                    // A row with a NULL id, or whose id has no list, gets a fresh empty list, so
                    // the connections of a LogEntry are never null.
                    ArrayList<AppLogConnection> _tmpConnectionsCollection = null;
                    if (!_cursor.isNull(_indexId)) {
                        final long _tmpKey = _cursor.getLong(_indexId);
                        _tmpConnectionsCollection = _connectionsMap.get(_tmpKey, null);
                    }
                    ArrayList<AppLogConnection> _r_1 = _tmpConnectionsCollection;
                    if (_r_1 == null) {
                        _r_1 = new ArrayList<AppLogConnection>();
                    }
                    final LogEntry _item_3 = new LogEntry();
                    _item_3.record = _item_2;
                    _item_3.connections = _r_1;
                    _result.add(_item_3);
                }
                // Marked successful once every row has been built. The read changes nothing, and
                // the transaction closes in the outer finally.
                database.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Paged list of logs with the enabled flag, a time inside [fromTime, toTime] and a network
     * type in the array, newest first. Each log carries its connections, read with the same
     * two-pass method as findLogsByUidsOrDestination.
     */
    @Override
    public final ArrayList<LogEntry> findLogsByEnabledInTimeRange(final boolean enabled, final Integer[] networkValues,
                                                                  final int offset, final long fromTime, final long toTime, final int limit) {
        StringBuilder _stringBuilder = Strings.builder("SELECT * FROM AppLog WHERE enabled = ? AND time BETWEEN ? AND ? AND network_type in (");
        final int _inputSize = networkValues.length;
        AppGlobals.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") ORDER BY time DESC LIMIT ? OFFSET ?");
        final String _sql = _stringBuilder.toString();
        // Example: two network types give argCount 7, with enabled at 1, fromTime 2, toTime 3, the
        // types at 4 and 5, limit at 6 and offset at 7.
        final int _argCount = 5 + _inputSize;
        final SqlQuery _statement = SqlQuery.acquire(_argCount, _sql);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, enabled ? 1L : 0L);
        _argIndex = 2;
        _statement.bindLong(_argIndex, fromTime);
        _argIndex = 3;
        _statement.bindLong(_argIndex, toTime);
        _argIndex = 4;
        for (Integer _item : networkValues) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, (long) _item);
            }
            _argIndex++;
        }
        // Binding limit and offset relative to argCount keeps them last however long the network
        // list is.
        _statement.bindLong(_argCount - 1, (long) limit);
        _statement.bindLong(_argCount, (long) offset);
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // OFFSET skips rows after they are sorted by time DESC, so page n of size s uses
            // offset n*s. The order among rows with equal times is not fixed by the query.
            final Cursor _cursor = AppGlobals.query(database, _statement, true);
            try {
                final int _indexId = CoroutineUtils.getColumnIndexOrThrow(_cursor, "id");
                final int _indexUid = CoroutineUtils.getColumnIndexOrThrow(_cursor, "uid");
                final int _indexDest = CoroutineUtils.getColumnIndexOrThrow(_cursor, "destination");
                final int _indexIsDomain = CoroutineUtils.getColumnIndexOrThrow(_cursor, "is_domain");
                final int _indexEnabled = CoroutineUtils.getColumnIndexOrThrow(_cursor, "enabled");
                final int _indexIsNew = CoroutineUtils.getColumnIndexOrThrow(_cursor, "new_connection");
                final int _indexIsAlways = CoroutineUtils.getColumnIndexOrThrow(_cursor, "new_connection_all_time");
                final int _indexBlockedReason = CoroutineUtils.getColumnIndexOrThrow(_cursor, "blocked_reason");
                final int _indexNetworkType = CoroutineUtils.getColumnIndexOrThrow(_cursor, "network_type");
                final int _indexTime = CoroutineUtils.getColumnIndexOrThrow(_cursor, "time");
                final int _indexConnectedCount = CoroutineUtils.getColumnIndexOrThrow(_cursor, "connected_count");
                // Lists are made only for the ids on this page, so loadConnections queries
                // connections for those logs alone.
                final LongMap<ArrayList<AppLogConnection>> _connectionsMap = new LongMap<>();
                while (_cursor.moveToNext()) {
                    if (!_cursor.isNull(_indexId)) {
                        final long _key = _cursor.getLong(_indexId);
                        final ArrayList<AppLogConnection> _connectionsCollection = _connectionsMap.get(_key, null);
                        if (_connectionsCollection == null) {
                            _connectionsMap.put(_key, new ArrayList<AppLogConnection>());
                        }
                    }
                }
                // Rewinds so the mapping pass reads the page again from its first row.
                _cursor.moveToPosition(-1);
                loadConnections(_connectionsMap);
                final ArrayList<LogEntry> _result = new ArrayList<LogEntry>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final AppLog _item_1;
                    // An entirely NULL row would produce a LogEntry whose record is null. Any
                    // other row gets an AppLog.
                    final boolean _tmpIsNull = _cursor.isNull(_indexId) && _cursor.isNull(_indexUid) && _cursor.isNull(_indexDest) && _cursor.isNull(_indexIsDomain) && _cursor.isNull(_indexEnabled) && _cursor.isNull(_indexIsNew) && _cursor.isNull(_indexIsAlways) && _cursor.isNull(_indexBlockedReason) && _cursor.isNull(_indexNetworkType) && _cursor.isNull(_indexTime) && _cursor.isNull(_indexConnectedCount);
                    if (_tmpIsNull) {
                        _item_1 = null;
                    } else {
                        _item_1 = new AppLog();
                        _item_1.id = _cursor.getLong(_indexId);
                        _item_1.uid = _cursor.getInt(_indexUid);
                        if (_cursor.isNull(_indexDest)) {
                            _item_1.destination = null;
                        } else {
                            _item_1.destination = _cursor.getString(_indexDest);
                        }
                        final int _tmp = _cursor.getInt(_indexIsDomain);
                        _item_1.isDomain = _tmp != 0;
                        final int _tmp_1 = _cursor.getInt(_indexEnabled);
                        _item_1.enabled = _tmp_1 != 0;
                        final int _tmp_2 = _cursor.getInt(_indexIsNew);
                        _item_1.newConnection = _tmp_2 != 0;
                        final int _tmp_3 = _cursor.getInt(_indexIsAlways);
                        _item_1.newConnectionAllTime = _tmp_3 != 0;
                        final String _tmp_4;
                        if (_cursor.isNull(_indexBlockedReason)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_indexBlockedReason);
                        }
                        _item_1.blockedReason = CoroutineUtils.blockedReasonFromString(_tmp_4);
                        _item_1.networkType = _cursor.getInt(_indexNetworkType);
                        _item_1.time = _cursor.getLong(_indexTime);
                        _item_1.connectedCount = _cursor.getInt(_indexConnectedCount);
                    }
                    ArrayList<AppLogConnection> _tmpConnectionsCollection = null;
                    if (!_cursor.isNull(_indexId)) {
                        final long _tmpKey = _cursor.getLong(_indexId);
                        _tmpConnectionsCollection = _connectionsMap.get(_tmpKey, null);
                    }
                    ArrayList<AppLogConnection> _r_1 = _tmpConnectionsCollection;
                    if (_r_1 == null) {
                        _r_1 = new ArrayList<AppLogConnection>();
                    }
                    final LogEntry _item_2 = new LogEntry();
                    _item_2.record = _item_1;
                    _item_2.connections = _r_1;
                    _result.add(_item_2);
                }
                database.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Adds a uid filter to findLogsByEnabledInTimeRange. Six fixed arguments: uid 1, enabled 2,
     * fromTime 3, toTime 4, then limit at argCount - 1 and offset at argCount.
     */
    @Override
    public final ArrayList<LogEntry> findLogsByUidEnabledInTimeRange(final int filteredUid, final boolean enabled,
                                                                     final Integer[] networkValues, final int offset, final long fromTime, final long toTime,
                                                                     final int limit) {
        StringBuilder _stringBuilder = Strings.builder("SELECT * FROM AppLog WHERE uid = ? AND enabled = ? AND time BETWEEN ? AND ? AND network_type in (");
        final int _inputSize = networkValues.length;
        AppGlobals.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") ORDER BY time DESC LIMIT ? OFFSET ?");
        final String _sql = _stringBuilder.toString();
        // Example: three network types give argCount 9, with the types at 5 to 7, limit at 8 and
        // offset at 9.
        final int _argCount = 6 + _inputSize;
        final SqlQuery _statement = SqlQuery.acquire(_argCount, _sql);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, (long) filteredUid);
        _argIndex = 2;
        _statement.bindLong(_argIndex, enabled ? 1L : 0L);
        _argIndex = 3;
        _statement.bindLong(_argIndex, fromTime);
        _argIndex = 4;
        _statement.bindLong(_argIndex, toTime);
        _argIndex = 5;
        for (Integer _item : networkValues) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, (long) _item);
            }
            _argIndex++;
        }
        _statement.bindLong(_argCount - 1, (long) limit);
        _statement.bindLong(_argCount, (long) offset);
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            final Cursor _cursor = AppGlobals.query(database, _statement, true);
            try {
                final int _indexId = CoroutineUtils.getColumnIndexOrThrow(_cursor, "id");
                final int _indexUid = CoroutineUtils.getColumnIndexOrThrow(_cursor, "uid");
                final int _indexDest = CoroutineUtils.getColumnIndexOrThrow(_cursor, "destination");
                final int _indexIsDomain = CoroutineUtils.getColumnIndexOrThrow(_cursor, "is_domain");
                final int _indexEnabled = CoroutineUtils.getColumnIndexOrThrow(_cursor, "enabled");
                final int _indexIsNew = CoroutineUtils.getColumnIndexOrThrow(_cursor, "new_connection");
                final int _indexIsAlways = CoroutineUtils.getColumnIndexOrThrow(_cursor, "new_connection_all_time");
                final int _indexBlockedReason = CoroutineUtils.getColumnIndexOrThrow(_cursor, "blocked_reason");
                final int _indexNetworkType = CoroutineUtils.getColumnIndexOrThrow(_cursor, "network_type");
                final int _indexTime = CoroutineUtils.getColumnIndexOrThrow(_cursor, "time");
                final int _indexConnectedCount = CoroutineUtils.getColumnIndexOrThrow(_cursor, "connected_count");
                final LongMap<ArrayList<AppLogConnection>> _connectionsMap = new LongMap<>();
                while (_cursor.moveToNext()) {
                    if (!_cursor.isNull(_indexId)) {
                        final long _key = _cursor.getLong(_indexId);
                        final ArrayList<AppLogConnection> _connectionsCollection = _connectionsMap.get(_key, null);
                        if (_connectionsCollection == null) {
                            _connectionsMap.put(_key, new ArrayList<AppLogConnection>());
                        }
                    }
                }
                _cursor.moveToPosition(-1);
                // Connections are loaded only for the logs on this page, in batches of at most 999
                // ids.
                loadConnections(_connectionsMap);
                final ArrayList<LogEntry> _result = new ArrayList<LogEntry>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final AppLog _item_1;
                    // The all-NULL test decides only whether record is null. The connection lookup
                    // below depends on the id column alone.
                    final boolean _tmpIsNull = _cursor.isNull(_indexId) && _cursor.isNull(_indexUid) && _cursor.isNull(_indexDest) && _cursor.isNull(_indexIsDomain) && _cursor.isNull(_indexEnabled) && _cursor.isNull(_indexIsNew) && _cursor.isNull(_indexIsAlways) && _cursor.isNull(_indexBlockedReason) && _cursor.isNull(_indexNetworkType) && _cursor.isNull(_indexTime) && _cursor.isNull(_indexConnectedCount);
                    if (_tmpIsNull) {
                        _item_1 = null;
                    } else {
                        _item_1 = new AppLog();
                        _item_1.id = _cursor.getLong(_indexId);
                        _item_1.uid = _cursor.getInt(_indexUid);
                        if (_cursor.isNull(_indexDest)) {
                            _item_1.destination = null;
                        } else {
                            _item_1.destination = _cursor.getString(_indexDest);
                        }
                        final int _tmp = _cursor.getInt(_indexIsDomain);
                        _item_1.isDomain = _tmp != 0;
                        final int _tmp_1 = _cursor.getInt(_indexEnabled);
                        _item_1.enabled = _tmp_1 != 0;
                        final int _tmp_2 = _cursor.getInt(_indexIsNew);
                        _item_1.newConnection = _tmp_2 != 0;
                        final int _tmp_3 = _cursor.getInt(_indexIsAlways);
                        _item_1.newConnectionAllTime = _tmp_3 != 0;
                        final String _tmp_4;
                        if (_cursor.isNull(_indexBlockedReason)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_indexBlockedReason);
                        }
                        _item_1.blockedReason = CoroutineUtils.blockedReasonFromString(_tmp_4);
                        _item_1.networkType = _cursor.getInt(_indexNetworkType);
                        _item_1.time = _cursor.getLong(_indexTime);
                        _item_1.connectedCount = _cursor.getInt(_indexConnectedCount);
                    }
                    ArrayList<AppLogConnection> _tmpConnectionsCollection = null;
                    if (!_cursor.isNull(_indexId)) {
                        final long _tmpKey = _cursor.getLong(_indexId);
                        _tmpConnectionsCollection = _connectionsMap.get(_tmpKey, null);
                    }
                    ArrayList<AppLogConnection> _r_1 = _tmpConnectionsCollection;
                    if (_r_1 == null) {
                        _r_1 = new ArrayList<AppLogConnection>();
                    }
                    final LogEntry _item_2 = new LogEntry();
                    _item_2.record = _item_1;
                    _item_2.connections = _r_1;
                    _result.add(_item_2);
                }
                database.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Paged list for one uid with no enabled filter. The uid takes position 1, fromTime 2, toTime
     * 3, the network types start at 4, and then come limit and offset.
     */
    @Override
    public final ArrayList<LogEntry> findLogsByUidInTimeRange(final int filteredUid, final Integer[] networkValues,
                                                              final int offset, final long fromTime, final long toTime, final int limit) {
        StringBuilder _stringBuilder = Strings.builder("SELECT * FROM AppLog WHERE uid = ? AND time BETWEEN ? AND ? AND network_type in (");
        final int _inputSize = networkValues.length;
        AppGlobals.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") ORDER BY time DESC LIMIT ? OFFSET ?");
        final String _sql = _stringBuilder.toString();
        // Example: one network type gives argCount 6, with the type at 4, limit at 5 and offset at
        // 6.
        final int _argCount = 5 + _inputSize;
        final SqlQuery _statement = SqlQuery.acquire(_argCount, _sql);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, (long) filteredUid);
        _argIndex = 2;
        _statement.bindLong(_argIndex, fromTime);
        _argIndex = 3;
        _statement.bindLong(_argIndex, toTime);
        _argIndex = 4;
        for (Integer _item : networkValues) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, (long) _item);
            }
            _argIndex++;
        }
        _statement.bindLong(_argCount - 1, (long) limit);
        _statement.bindLong(_argCount, (long) offset);
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            final Cursor _cursor = AppGlobals.query(database, _statement, true);
            try {
                final int _indexId = CoroutineUtils.getColumnIndexOrThrow(_cursor, "id");
                final int _indexUid = CoroutineUtils.getColumnIndexOrThrow(_cursor, "uid");
                final int _indexDest = CoroutineUtils.getColumnIndexOrThrow(_cursor, "destination");
                final int _indexIsDomain = CoroutineUtils.getColumnIndexOrThrow(_cursor, "is_domain");
                final int _indexEnabled = CoroutineUtils.getColumnIndexOrThrow(_cursor, "enabled");
                final int _indexIsNew = CoroutineUtils.getColumnIndexOrThrow(_cursor, "new_connection");
                final int _indexIsAlways = CoroutineUtils.getColumnIndexOrThrow(_cursor, "new_connection_all_time");
                final int _indexBlockedReason = CoroutineUtils.getColumnIndexOrThrow(_cursor, "blocked_reason");
                final int _indexNetworkType = CoroutineUtils.getColumnIndexOrThrow(_cursor, "network_type");
                final int _indexTime = CoroutineUtils.getColumnIndexOrThrow(_cursor, "time");
                final int _indexConnectedCount = CoroutineUtils.getColumnIndexOrThrow(_cursor, "connected_count");
                final LongMap<ArrayList<AppLogConnection>> _connectionsMap = new LongMap<>();
                while (_cursor.moveToNext()) {
                    if (!_cursor.isNull(_indexId)) {
                        final long _key = _cursor.getLong(_indexId);
                        final ArrayList<AppLogConnection> _connectionsCollection = _connectionsMap.get(_key, null);
                        if (_connectionsCollection == null) {
                            _connectionsMap.put(_key, new ArrayList<AppLogConnection>());
                        }
                    }
                }
                // Second pass from the first row; each row becomes one LogEntry, in the same
                // newest-first order.
                _cursor.moveToPosition(-1);
                loadConnections(_connectionsMap);
                final ArrayList<LogEntry> _result = new ArrayList<LogEntry>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final AppLog _item_1;
                    final boolean _tmpIsNull = _cursor.isNull(_indexId) && _cursor.isNull(_indexUid) && _cursor.isNull(_indexDest) && _cursor.isNull(_indexIsDomain) && _cursor.isNull(_indexEnabled) && _cursor.isNull(_indexIsNew) && _cursor.isNull(_indexIsAlways) && _cursor.isNull(_indexBlockedReason) && _cursor.isNull(_indexNetworkType) && _cursor.isNull(_indexTime) && _cursor.isNull(_indexConnectedCount);
                    if (_tmpIsNull) {
                        _item_1 = null;
                    } else {
                        _item_1 = new AppLog();
                        _item_1.id = _cursor.getLong(_indexId);
                        _item_1.uid = _cursor.getInt(_indexUid);
                        if (_cursor.isNull(_indexDest)) {
                            _item_1.destination = null;
                        } else {
                            _item_1.destination = _cursor.getString(_indexDest);
                        }
                        final int _tmp = _cursor.getInt(_indexIsDomain);
                        _item_1.isDomain = _tmp != 0;
                        final int _tmp_1 = _cursor.getInt(_indexEnabled);
                        _item_1.enabled = _tmp_1 != 0;
                        final int _tmp_2 = _cursor.getInt(_indexIsNew);
                        _item_1.newConnection = _tmp_2 != 0;
                        final int _tmp_3 = _cursor.getInt(_indexIsAlways);
                        _item_1.newConnectionAllTime = _tmp_3 != 0;
                        final String _tmp_4;
                        if (_cursor.isNull(_indexBlockedReason)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_indexBlockedReason);
                        }
                        _item_1.blockedReason = CoroutineUtils.blockedReasonFromString(_tmp_4);
                        _item_1.networkType = _cursor.getInt(_indexNetworkType);
                        _item_1.time = _cursor.getLong(_indexTime);
                        _item_1.connectedCount = _cursor.getInt(_indexConnectedCount);
                    }
                    ArrayList<AppLogConnection> _tmpConnectionsCollection = null;
                    if (!_cursor.isNull(_indexId)) {
                        final long _tmpKey = _cursor.getLong(_indexId);
                        _tmpConnectionsCollection = _connectionsMap.get(_tmpKey, null);
                    }
                    ArrayList<AppLogConnection> _r_1 = _tmpConnectionsCollection;
                    if (_r_1 == null) {
                        _r_1 = new ArrayList<AppLogConnection>();
                    }
                    final LogEntry _item_2 = new LogEntry();
                    _item_2.record = _item_1;
                    _item_2.connections = _r_1;
                    _result.add(_item_2);
                }
                database.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Matches destination with LIKE, so a caller searching for part of an address passes its own %
     * wildcards. A null pattern matches no row and gives an empty list.
     */
    @Override
    public final ArrayList<LogEntry> findLogsByDestinationEnabledInTimeRange(final String filteredDestination,
                                                                             final boolean enabled, final Integer[] networkValues, final int offset, final long fromTime,
                                                                             final long toTime, final int limit) {
        StringBuilder _stringBuilder = Strings.builder("SELECT * FROM AppLog WHERE destination LIKE ? AND enabled = ? AND time BETWEEN ? AND ? AND network_type in (");
        final int _inputSize = networkValues.length;
        AppGlobals.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") ORDER BY time DESC LIMIT ? OFFSET ?");
        final String _sql = _stringBuilder.toString();
        // Example: two network types give argCount 8, with the pattern at 1, enabled 2, fromTime
        // 3, toTime 4, the types at 5 and 6, limit 7 and offset 8.
        final int _argCount = 6 + _inputSize;
        final SqlQuery _statement = SqlQuery.acquire(_argCount, _sql);
        int _argIndex = 1;
        if (filteredDestination == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, filteredDestination);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, enabled ? 1L : 0L);
        _argIndex = 3;
        _statement.bindLong(_argIndex, fromTime);
        _argIndex = 4;
        _statement.bindLong(_argIndex, toTime);
        _argIndex = 5;
        for (Integer _item : networkValues) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, (long) _item);
            }
            _argIndex++;
        }
        _statement.bindLong(_argCount - 1, (long) limit);
        _statement.bindLong(_argCount, (long) offset);
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            final Cursor _cursor = AppGlobals.query(database, _statement, true);
            try {
                final int _indexId = CoroutineUtils.getColumnIndexOrThrow(_cursor, "id");
                final int _indexUid = CoroutineUtils.getColumnIndexOrThrow(_cursor, "uid");
                final int _indexDest = CoroutineUtils.getColumnIndexOrThrow(_cursor, "destination");
                final int _indexIsDomain = CoroutineUtils.getColumnIndexOrThrow(_cursor, "is_domain");
                final int _indexEnabled = CoroutineUtils.getColumnIndexOrThrow(_cursor, "enabled");
                final int _indexIsNew = CoroutineUtils.getColumnIndexOrThrow(_cursor, "new_connection");
                final int _indexIsAlways = CoroutineUtils.getColumnIndexOrThrow(_cursor, "new_connection_all_time");
                final int _indexBlockedReason = CoroutineUtils.getColumnIndexOrThrow(_cursor, "blocked_reason");
                final int _indexNetworkType = CoroutineUtils.getColumnIndexOrThrow(_cursor, "network_type");
                final int _indexTime = CoroutineUtils.getColumnIndexOrThrow(_cursor, "time");
                final int _indexConnectedCount = CoroutineUtils.getColumnIndexOrThrow(_cursor, "connected_count");
                final LongMap<ArrayList<AppLogConnection>> _connectionsMap = new LongMap<>();
                while (_cursor.moveToNext()) {
                    if (!_cursor.isNull(_indexId)) {
                        final long _key = _cursor.getLong(_indexId);
                        final ArrayList<AppLogConnection> _connectionsCollection = _connectionsMap.get(_key, null);
                        if (_connectionsCollection == null) {
                            _connectionsMap.put(_key, new ArrayList<AppLogConnection>());
                        }
                    }
                }
                // Rewinds before mapping, so that every row collected in the first pass is also
                // turned into a LogEntry.
                _cursor.moveToPosition(-1);
                loadConnections(_connectionsMap);
                final ArrayList<LogEntry> _result = new ArrayList<LogEntry>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final AppLog _item_1;
                    final boolean _tmpIsNull = _cursor.isNull(_indexId) && _cursor.isNull(_indexUid) && _cursor.isNull(_indexDest) && _cursor.isNull(_indexIsDomain) && _cursor.isNull(_indexEnabled) && _cursor.isNull(_indexIsNew) && _cursor.isNull(_indexIsAlways) && _cursor.isNull(_indexBlockedReason) && _cursor.isNull(_indexNetworkType) && _cursor.isNull(_indexTime) && _cursor.isNull(_indexConnectedCount);
                    if (_tmpIsNull) {
                        _item_1 = null;
                    } else {
                        _item_1 = new AppLog();
                        _item_1.id = _cursor.getLong(_indexId);
                        _item_1.uid = _cursor.getInt(_indexUid);
                        if (_cursor.isNull(_indexDest)) {
                            _item_1.destination = null;
                        } else {
                            _item_1.destination = _cursor.getString(_indexDest);
                        }
                        final int _tmp = _cursor.getInt(_indexIsDomain);
                        _item_1.isDomain = _tmp != 0;
                        final int _tmp_1 = _cursor.getInt(_indexEnabled);
                        _item_1.enabled = _tmp_1 != 0;
                        final int _tmp_2 = _cursor.getInt(_indexIsNew);
                        _item_1.newConnection = _tmp_2 != 0;
                        final int _tmp_3 = _cursor.getInt(_indexIsAlways);
                        _item_1.newConnectionAllTime = _tmp_3 != 0;
                        final String _tmp_4;
                        if (_cursor.isNull(_indexBlockedReason)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_indexBlockedReason);
                        }
                        _item_1.blockedReason = CoroutineUtils.blockedReasonFromString(_tmp_4);
                        _item_1.networkType = _cursor.getInt(_indexNetworkType);
                        _item_1.time = _cursor.getLong(_indexTime);
                        _item_1.connectedCount = _cursor.getInt(_indexConnectedCount);
                    }
                    ArrayList<AppLogConnection> _tmpConnectionsCollection = null;
                    if (!_cursor.isNull(_indexId)) {
                        final long _tmpKey = _cursor.getLong(_indexId);
                        _tmpConnectionsCollection = _connectionsMap.get(_tmpKey, null);
                    }
                    ArrayList<AppLogConnection> _r_1 = _tmpConnectionsCollection;
                    if (_r_1 == null) {
                        _r_1 = new ArrayList<AppLogConnection>();
                    }
                    final LogEntry _item_2 = new LogEntry();
                    _item_2.record = _item_1;
                    _item_2.connections = _r_1;
                    _result.add(_item_2);
                }
                database.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            database.endTransaction();
        }
    }

    /**
     * The broadest paged query: only the time range and the network types filter rows.
     */
    @Override
    public final ArrayList<LogEntry> findLogsByNetworkTypesInTimeRange(final Integer[] networkValues, final int offset,
                                                                       final long fromTime, final long toTime, final int limit) {
        StringBuilder _stringBuilder = Strings.builder("SELECT * FROM AppLog WHERE time BETWEEN ? AND ? AND network_type in (");
        final int _inputSize = networkValues.length;
        AppGlobals.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") ORDER BY time DESC LIMIT ? OFFSET ?");
        final String _sql = _stringBuilder.toString();
        // Example: network types {0, 1, 2} give argCount 7, with fromTime at 1, toTime 2, the
        // types at 3 to 5, limit 6 and offset 7. An empty array leaves in () empty and returns an
        // empty list.
        final int _argCount = 4 + _inputSize;
        final SqlQuery _statement = SqlQuery.acquire(_argCount, _sql);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, fromTime);
        _argIndex = 2;
        _statement.bindLong(_argIndex, toTime);
        _argIndex = 3;
        for (Integer _item : networkValues) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, (long) _item);
            }
            _argIndex++;
        }
        _statement.bindLong(_argCount - 1, (long) limit);
        _statement.bindLong(_argCount, (long) offset);
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            final Cursor _cursor = AppGlobals.query(database, _statement, true);
            try {
                final int _indexId = CoroutineUtils.getColumnIndexOrThrow(_cursor, "id");
                final int _indexUid = CoroutineUtils.getColumnIndexOrThrow(_cursor, "uid");
                final int _indexDest = CoroutineUtils.getColumnIndexOrThrow(_cursor, "destination");
                final int _indexIsDomain = CoroutineUtils.getColumnIndexOrThrow(_cursor, "is_domain");
                final int _indexEnabled = CoroutineUtils.getColumnIndexOrThrow(_cursor, "enabled");
                final int _indexIsNew = CoroutineUtils.getColumnIndexOrThrow(_cursor, "new_connection");
                final int _indexIsAlways = CoroutineUtils.getColumnIndexOrThrow(_cursor, "new_connection_all_time");
                final int _indexBlockedReason = CoroutineUtils.getColumnIndexOrThrow(_cursor, "blocked_reason");
                final int _indexNetworkType = CoroutineUtils.getColumnIndexOrThrow(_cursor, "network_type");
                final int _indexTime = CoroutineUtils.getColumnIndexOrThrow(_cursor, "time");
                final int _indexConnectedCount = CoroutineUtils.getColumnIndexOrThrow(_cursor, "connected_count");
                final LongMap<ArrayList<AppLogConnection>> _connectionsMap = new LongMap<>();
                while (_cursor.moveToNext()) {
                    if (!_cursor.isNull(_indexId)) {
                        final long _key = _cursor.getLong(_indexId);
                        final ArrayList<AppLogConnection> _connectionsCollection = _connectionsMap.get(_key, null);
                        if (_connectionsCollection == null) {
                            _connectionsMap.put(_key, new ArrayList<AppLogConnection>());
                        }
                    }
                }
                // Rewinds for the mapping pass, after the ids on this page have all been placed in
                // the map.
                _cursor.moveToPosition(-1);
                loadConnections(_connectionsMap);
                final ArrayList<LogEntry> _result = new ArrayList<LogEntry>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final AppLog _item_1;
                    final boolean _tmpIsNull = _cursor.isNull(_indexId) && _cursor.isNull(_indexUid) && _cursor.isNull(_indexDest) && _cursor.isNull(_indexIsDomain) && _cursor.isNull(_indexEnabled) && _cursor.isNull(_indexIsNew) && _cursor.isNull(_indexIsAlways) && _cursor.isNull(_indexBlockedReason) && _cursor.isNull(_indexNetworkType) && _cursor.isNull(_indexTime) && _cursor.isNull(_indexConnectedCount);
                    if (_tmpIsNull) {
                        _item_1 = null;
                    } else {
                        _item_1 = new AppLog();
                        _item_1.id = _cursor.getLong(_indexId);
                        _item_1.uid = _cursor.getInt(_indexUid);
                        if (_cursor.isNull(_indexDest)) {
                            _item_1.destination = null;
                        } else {
                            _item_1.destination = _cursor.getString(_indexDest);
                        }
                        final int _tmp = _cursor.getInt(_indexIsDomain);
                        _item_1.isDomain = _tmp != 0;
                        final int _tmp_1 = _cursor.getInt(_indexEnabled);
                        _item_1.enabled = _tmp_1 != 0;
                        final int _tmp_2 = _cursor.getInt(_indexIsNew);
                        _item_1.newConnection = _tmp_2 != 0;
                        final int _tmp_3 = _cursor.getInt(_indexIsAlways);
                        _item_1.newConnectionAllTime = _tmp_3 != 0;
                        final String _tmp_4;
                        if (_cursor.isNull(_indexBlockedReason)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_indexBlockedReason);
                        }
                        _item_1.blockedReason = CoroutineUtils.blockedReasonFromString(_tmp_4);
                        _item_1.networkType = _cursor.getInt(_indexNetworkType);
                        _item_1.time = _cursor.getLong(_indexTime);
                        _item_1.connectedCount = _cursor.getInt(_indexConnectedCount);
                    }
                    ArrayList<AppLogConnection> _tmpConnectionsCollection = null;
                    if (!_cursor.isNull(_indexId)) {
                        final long _tmpKey = _cursor.getLong(_indexId);
                        _tmpConnectionsCollection = _connectionsMap.get(_tmpKey, null);
                    }
                    ArrayList<AppLogConnection> _r_1 = _tmpConnectionsCollection;
                    if (_r_1 == null) {
                        _r_1 = new ArrayList<AppLogConnection>();
                    }
                    final LogEntry _item_2 = new LogEntry();
                    _item_2.record = _item_1;
                    _item_2.connections = _r_1;
                    _result.add(_item_2);
                }
                database.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Paged list filtered by uid and a destination pattern, with the same time-range and network
     * filters as the others and no enabled filter.
     */
    @Override
    public final ArrayList<LogEntry> findLogsByUidDestinationInTimeRange(final int filteredUid,
                                                                         final String filteredDestination, final Integer[] networkValues, final int offset, final long fromTime,
                                                                         final long toTime, final int limit) {
        StringBuilder _stringBuilder = Strings.builder("SELECT * FROM AppLog WHERE uid = ? AND destination LIKE ? AND time BETWEEN ? AND ? AND network_type in (");
        final int _inputSize = networkValues.length;
        AppGlobals.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") ORDER BY time DESC LIMIT ? OFFSET ?");
        final String _sql = _stringBuilder.toString();
        // Example: two network types give argCount 8, with the uid at 1, the pattern 2, fromTime
        // 3, toTime 4, the types at 5 and 6, limit 7 and offset 8.
        final int _argCount = 6 + _inputSize;
        final SqlQuery _statement = SqlQuery.acquire(_argCount, _sql);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, (long) filteredUid);
        _argIndex = 2;
        if (filteredDestination == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, filteredDestination);
        }
        // The fixed positions are written as sums: fromTime goes to 3, toTime to 4, and the
        // network loop starts at 5.
        _statement.bindLong((2 + 1), fromTime);
        _statement.bindLong((3 + 1), toTime);
        _argIndex = 4 + 1;
        for (Integer _item : networkValues) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, (long) _item);
            }
            _argIndex++;
        }
        _statement.bindLong(_argCount - 1, (long) limit);
        _statement.bindLong(_argCount, (long) offset);
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            final Cursor _cursor = AppGlobals.query(database, _statement, true);
            try {
                final int _indexId = CoroutineUtils.getColumnIndexOrThrow(_cursor, "id");
                final int _indexUid = CoroutineUtils.getColumnIndexOrThrow(_cursor, "uid");
                final int _indexDest = CoroutineUtils.getColumnIndexOrThrow(_cursor, "destination");
                final int _indexIsDomain = CoroutineUtils.getColumnIndexOrThrow(_cursor, "is_domain");
                final int _indexEnabled = CoroutineUtils.getColumnIndexOrThrow(_cursor, "enabled");
                final int _indexIsNew = CoroutineUtils.getColumnIndexOrThrow(_cursor, "new_connection");
                final int _indexIsAlways = CoroutineUtils.getColumnIndexOrThrow(_cursor, "new_connection_all_time");
                final int _indexBlockedReason = CoroutineUtils.getColumnIndexOrThrow(_cursor, "blocked_reason");
                final int _indexNetworkType = CoroutineUtils.getColumnIndexOrThrow(_cursor, "network_type");
                final int _indexTime = CoroutineUtils.getColumnIndexOrThrow(_cursor, "time");
                final int _indexConnectedCount = CoroutineUtils.getColumnIndexOrThrow(_cursor, "connected_count");
                final LongMap<ArrayList<AppLogConnection>> _connectionsMap = new LongMap<>();
                while (_cursor.moveToNext()) {
                    if (!_cursor.isNull(_indexId)) {
                        final long _key = _cursor.getLong(_indexId);
                        final ArrayList<AppLogConnection> _connectionsCollection = _connectionsMap.get(_key, null);
                        if (_connectionsCollection == null) {
                            _connectionsMap.put(_key, new ArrayList<AppLogConnection>());
                        }
                    }
                }
                // Rewinds so the second loop walks the same rows the id pass saw.
                _cursor.moveToPosition(-1);
                loadConnections(_connectionsMap);
                final ArrayList<LogEntry> _result = new ArrayList<LogEntry>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final AppLog _item_1;
                    final boolean _tmpIsNull = _cursor.isNull(_indexId) && _cursor.isNull(_indexUid) && _cursor.isNull(_indexDest) && _cursor.isNull(_indexIsDomain) && _cursor.isNull(_indexEnabled) && _cursor.isNull(_indexIsNew) && _cursor.isNull(_indexIsAlways) && _cursor.isNull(_indexBlockedReason) && _cursor.isNull(_indexNetworkType) && _cursor.isNull(_indexTime) && _cursor.isNull(_indexConnectedCount);
                    if (_tmpIsNull) {
                        _item_1 = null;
                    } else {
                        _item_1 = new AppLog();
                        _item_1.id = _cursor.getLong(_indexId);
                        _item_1.uid = _cursor.getInt(_indexUid);
                        if (_cursor.isNull(_indexDest)) {
                            _item_1.destination = null;
                        } else {
                            _item_1.destination = _cursor.getString(_indexDest);
                        }
                        final int _tmp = _cursor.getInt(_indexIsDomain);
                        _item_1.isDomain = _tmp != 0;
                        final int _tmp_1 = _cursor.getInt(_indexEnabled);
                        _item_1.enabled = _tmp_1 != 0;
                        final int _tmp_2 = _cursor.getInt(_indexIsNew);
                        _item_1.newConnection = _tmp_2 != 0;
                        final int _tmp_3 = _cursor.getInt(_indexIsAlways);
                        _item_1.newConnectionAllTime = _tmp_3 != 0;
                        final String _tmp_4;
                        if (_cursor.isNull(_indexBlockedReason)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_indexBlockedReason);
                        }
                        _item_1.blockedReason = CoroutineUtils.blockedReasonFromString(_tmp_4);
                        _item_1.networkType = _cursor.getInt(_indexNetworkType);
                        _item_1.time = _cursor.getLong(_indexTime);
                        _item_1.connectedCount = _cursor.getInt(_indexConnectedCount);
                    }
                    ArrayList<AppLogConnection> _tmpConnectionsCollection = null;
                    if (!_cursor.isNull(_indexId)) {
                        final long _tmpKey = _cursor.getLong(_indexId);
                        _tmpConnectionsCollection = _connectionsMap.get(_tmpKey, null);
                    }
                    ArrayList<AppLogConnection> _r_1 = _tmpConnectionsCollection;
                    if (_r_1 == null) {
                        _r_1 = new ArrayList<AppLogConnection>();
                    }
                    final LogEntry _item_2 = new LogEntry();
                    _item_2.record = _item_1;
                    _item_2.connections = _r_1;
                    _result.add(_item_2);
                }
                database.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            database.endTransaction();
        }
    }

    /**
     * The narrowest paged query: uid, destination pattern, enabled flag, time range and network
     * types all have to match.
     */
    @Override
    public final ArrayList<LogEntry> findLogsByUidDestinationEnabledInTimeRange(final int filteredUid,
                                                                                final String filteredDestination, final boolean enabled, final Integer[] networkValues, final int offset,
                                                                                final long fromTime, final long toTime, final int limit) {
        StringBuilder _stringBuilder = Strings.builder("SELECT * FROM AppLog WHERE uid = ? AND destination LIKE ? AND enabled = ? AND time BETWEEN ? AND ? AND network_type in (");
        final int _inputSize = networkValues.length;
        AppGlobals.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") ORDER BY time DESC LIMIT ? OFFSET ?");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 7 + _inputSize;
        final SqlQuery _statement = SqlQuery.acquire(_argCount, _sql);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, (long) filteredUid);
        _argIndex = 2;
        if (filteredDestination == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, filteredDestination);
        }
        // enabled goes to 3, fromTime to 4 and toTime to 5, and the network loop starts at 6.
        // Example: one network type gives argCount 8, with limit at 7 and offset at 8.
        _statement.bindLong((2 + 1), enabled ? 1L : 0L);
        _statement.bindLong((3 + 1), fromTime);
        _statement.bindLong((4 + 1), toTime);
        _argIndex = 5 + 1;
        for (Integer _item : networkValues) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, (long) _item);
            }
            _argIndex++;
        }
        _statement.bindLong(_argCount - 1, (long) limit);
        _statement.bindLong(_argCount, (long) offset);
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            final Cursor _cursor = AppGlobals.query(database, _statement, true);
            try {
                final int _indexId = CoroutineUtils.getColumnIndexOrThrow(_cursor, "id");
                final int _indexUid = CoroutineUtils.getColumnIndexOrThrow(_cursor, "uid");
                final int _indexDest = CoroutineUtils.getColumnIndexOrThrow(_cursor, "destination");
                final int _indexIsDomain = CoroutineUtils.getColumnIndexOrThrow(_cursor, "is_domain");
                final int _indexEnabled = CoroutineUtils.getColumnIndexOrThrow(_cursor, "enabled");
                final int _indexIsNew = CoroutineUtils.getColumnIndexOrThrow(_cursor, "new_connection");
                final int _indexIsAlways = CoroutineUtils.getColumnIndexOrThrow(_cursor, "new_connection_all_time");
                final int _indexBlockedReason = CoroutineUtils.getColumnIndexOrThrow(_cursor, "blocked_reason");
                final int _indexNetworkType = CoroutineUtils.getColumnIndexOrThrow(_cursor, "network_type");
                final int _indexTime = CoroutineUtils.getColumnIndexOrThrow(_cursor, "time");
                final int _indexConnectedCount = CoroutineUtils.getColumnIndexOrThrow(_cursor, "connected_count");
                final LongMap<ArrayList<AppLogConnection>> _connectionsMap = new LongMap<>();
                while (_cursor.moveToNext()) {
                    if (!_cursor.isNull(_indexId)) {
                        final long _key = _cursor.getLong(_indexId);
                        final ArrayList<AppLogConnection> _connectionsCollection = _connectionsMap.get(_key, null);
                        if (_connectionsCollection == null) {
                            _connectionsMap.put(_key, new ArrayList<AppLogConnection>());
                        }
                    }
                }
                // Rewinds after the id pass so the page can be mapped from its first row.
                _cursor.moveToPosition(-1);
                loadConnections(_connectionsMap);
                final ArrayList<LogEntry> _result = new ArrayList<LogEntry>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final AppLog _item_1;
                    final boolean _tmpIsNull = _cursor.isNull(_indexId) && _cursor.isNull(_indexUid) && _cursor.isNull(_indexDest) && _cursor.isNull(_indexIsDomain) && _cursor.isNull(_indexEnabled) && _cursor.isNull(_indexIsNew) && _cursor.isNull(_indexIsAlways) && _cursor.isNull(_indexBlockedReason) && _cursor.isNull(_indexNetworkType) && _cursor.isNull(_indexTime) && _cursor.isNull(_indexConnectedCount);
                    if (_tmpIsNull) {
                        _item_1 = null;
                    } else {
                        _item_1 = new AppLog();
                        _item_1.id = _cursor.getLong(_indexId);
                        _item_1.uid = _cursor.getInt(_indexUid);
                        if (_cursor.isNull(_indexDest)) {
                            _item_1.destination = null;
                        } else {
                            _item_1.destination = _cursor.getString(_indexDest);
                        }
                        final int _tmp = _cursor.getInt(_indexIsDomain);
                        _item_1.isDomain = _tmp != 0;
                        final int _tmp_1 = _cursor.getInt(_indexEnabled);
                        _item_1.enabled = _tmp_1 != 0;
                        final int _tmp_2 = _cursor.getInt(_indexIsNew);
                        _item_1.newConnection = _tmp_2 != 0;
                        final int _tmp_3 = _cursor.getInt(_indexIsAlways);
                        _item_1.newConnectionAllTime = _tmp_3 != 0;
                        final String _tmp_4;
                        if (_cursor.isNull(_indexBlockedReason)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_indexBlockedReason);
                        }
                        _item_1.blockedReason = CoroutineUtils.blockedReasonFromString(_tmp_4);
                        _item_1.networkType = _cursor.getInt(_indexNetworkType);
                        _item_1.time = _cursor.getLong(_indexTime);
                        _item_1.connectedCount = _cursor.getInt(_indexConnectedCount);
                    }
                    ArrayList<AppLogConnection> _tmpConnectionsCollection = null;
                    if (!_cursor.isNull(_indexId)) {
                        final long _tmpKey = _cursor.getLong(_indexId);
                        _tmpConnectionsCollection = _connectionsMap.get(_tmpKey, null);
                    }
                    ArrayList<AppLogConnection> _r_1 = _tmpConnectionsCollection;
                    if (_r_1 == null) {
                        _r_1 = new ArrayList<AppLogConnection>();
                    }
                    final LogEntry _item_2 = new LogEntry();
                    _item_2.record = _item_1;
                    _item_2.connections = _r_1;
                    _result.add(_item_2);
                }
                database.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Counts with the same WHERE clause as findLogsByNetworkTypesInTimeRange, without paging.
     * fromTime goes to 1, toTime to 2, and the network types start at 3.
     */
    @Override
    public final int countByNetworkTypesInTimeRange(final Integer[] networkValues, final long fromTime,
                                                    final long toTime) {
        StringBuilder _stringBuilder = Strings.builder("SELECT COUNT(id) FROM AppLog WHERE time BETWEEN ? AND ? AND network_type in (");
        final int _inputSize = networkValues.length;
        AppGlobals.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 2 + _inputSize;
        final SqlQuery _statement = SqlQuery.acquire(_argCount, _sql);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, fromTime);
        _argIndex = 2;
        _statement.bindLong(_argIndex, toTime);
        _argIndex = 3;
        for (Integer _item : networkValues) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, (long) _item);
            }
            _argIndex++;
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = AppGlobals.query(database, _statement, false);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                final int _tmp;
                if (_cursor.isNull(0)) {
                    _tmp = 0;
                } else {
                    _tmp = _cursor.getInt(0);
                }
                _result = _tmp;
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts with the same WHERE clause as findLogsByDestinationEnabledInTimeRange, without LIMIT
     * and OFFSET. The pattern goes to 1, enabled 2, fromTime 3, toTime 4, and the network types
     * start at 5.
     */
    @Override
    public final int countByDestinationEnabledInTimeRange(final String filteredDestination,
                                                          final boolean enabled, final Integer[] networkValues, final long fromTime, final long toTime) {
        StringBuilder _stringBuilder = Strings.builder("SELECT COUNT(id) FROM AppLog WHERE destination LIKE ? AND enabled = ? AND time BETWEEN ? AND ? AND network_type in (");
        final int _inputSize = networkValues.length;
        AppGlobals.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 4 + _inputSize;
        final SqlQuery _statement = SqlQuery.acquire(_argCount, _sql);
        int _argIndex = 1;
        if (filteredDestination == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, filteredDestination);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, enabled ? 1L : 0L);
        _argIndex = 3;
        _statement.bindLong(_argIndex, fromTime);
        _argIndex = 4;
        _statement.bindLong(_argIndex, toTime);
        _argIndex = 5;
        for (Integer _item : networkValues) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, (long) _item);
            }
            _argIndex++;
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = AppGlobals.query(database, _statement, false);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                final int _tmp;
                if (_cursor.isNull(0)) {
                    _tmp = 0;
                } else {
                    _tmp = _cursor.getInt(0);
                }
                _result = _tmp;
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every log at or after startTime, newest first, each with its connections. There is
     * no LIMIT, so the list holds all matching rows at once.
     */
    @Override
    public final ArrayList<LogEntry> findLogsSince(final long startTime) {
        final String _sql = "SELECT * FROM AppLog WHERE time >= ? ORDER BY time DESC ";
        final SqlQuery _statement = SqlQuery.acquire(1, _sql);
        _statement.bindLong(1, startTime);
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            final Cursor _cursor = AppGlobals.query(database, _statement, true);
            try {
                final int _indexId = CoroutineUtils.getColumnIndexOrThrow(_cursor, "id");
                final int _indexUid = CoroutineUtils.getColumnIndexOrThrow(_cursor, "uid");
                final int _indexDest = CoroutineUtils.getColumnIndexOrThrow(_cursor, "destination");
                final int _indexIsDomain = CoroutineUtils.getColumnIndexOrThrow(_cursor, "is_domain");
                final int _indexEnabled = CoroutineUtils.getColumnIndexOrThrow(_cursor, "enabled");
                final int _indexIsNew = CoroutineUtils.getColumnIndexOrThrow(_cursor, "new_connection");
                final int _indexIsAlways = CoroutineUtils.getColumnIndexOrThrow(_cursor, "new_connection_all_time");
                final int _indexBlockedReason = CoroutineUtils.getColumnIndexOrThrow(_cursor, "blocked_reason");
                final int _indexNetworkType = CoroutineUtils.getColumnIndexOrThrow(_cursor, "network_type");
                final int _indexTime = CoroutineUtils.getColumnIndexOrThrow(_cursor, "time");
                final int _indexConnectedCount = CoroutineUtils.getColumnIndexOrThrow(_cursor, "connected_count");
                // With no LIMIT the id map can hold more than 999 entries. loadConnections then
                // splits the map into chunks itself.
                final LongMap<ArrayList<AppLogConnection>> _connectionsMap = new LongMap<>();
                while (_cursor.moveToNext()) {
                    if (!_cursor.isNull(_indexId)) {
                        final long _key = _cursor.getLong(_indexId);
                        final ArrayList<AppLogConnection> _connectionsCollection = _connectionsMap.get(_key, null);
                        if (_connectionsCollection == null) {
                            _connectionsMap.put(_key, new ArrayList<AppLogConnection>());
                        }
                    }
                }
                // Rewinds to before the first row for the mapping pass.
                _cursor.moveToPosition(-1);
                loadConnections(_connectionsMap);
                final ArrayList<LogEntry> _result = new ArrayList<LogEntry>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final AppLog _item_1;
                    final boolean _tmpIsNull = _cursor.isNull(_indexId) && _cursor.isNull(_indexUid) && _cursor.isNull(_indexDest) && _cursor.isNull(_indexIsDomain) && _cursor.isNull(_indexEnabled) && _cursor.isNull(_indexIsNew) && _cursor.isNull(_indexIsAlways) && _cursor.isNull(_indexBlockedReason) && _cursor.isNull(_indexNetworkType) && _cursor.isNull(_indexTime) && _cursor.isNull(_indexConnectedCount);
                    if (_tmpIsNull) {
                        _item_1 = null;
                    } else {
                        _item_1 = new AppLog();
                        _item_1.id = _cursor.getLong(_indexId);
                        _item_1.uid = _cursor.getInt(_indexUid);
                        if (_cursor.isNull(_indexDest)) {
                            _item_1.destination = null;
                        } else {
                            _item_1.destination = _cursor.getString(_indexDest);
                        }
                        final int _tmp = _cursor.getInt(_indexIsDomain);
                        _item_1.isDomain = _tmp != 0;
                        final int _tmp_1 = _cursor.getInt(_indexEnabled);
                        _item_1.enabled = _tmp_1 != 0;
                        final int _tmp_2 = _cursor.getInt(_indexIsNew);
                        _item_1.newConnection = _tmp_2 != 0;
                        final int _tmp_3 = _cursor.getInt(_indexIsAlways);
                        _item_1.newConnectionAllTime = _tmp_3 != 0;
                        final String _tmp_4;
                        if (_cursor.isNull(_indexBlockedReason)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_indexBlockedReason);
                        }
                        _item_1.blockedReason = CoroutineUtils.blockedReasonFromString(_tmp_4);
                        _item_1.networkType = _cursor.getInt(_indexNetworkType);
                        _item_1.time = _cursor.getLong(_indexTime);
                        _item_1.connectedCount = _cursor.getInt(_indexConnectedCount);
                    }
                    ArrayList<AppLogConnection> _tmpConnectionsCollection = null;
                    if (!_cursor.isNull(_indexId)) {
                        final long _tmpKey = _cursor.getLong(_indexId);
                        _tmpConnectionsCollection = _connectionsMap.get(_tmpKey, null);
                    }
                    ArrayList<AppLogConnection> _r_1 = _tmpConnectionsCollection;
                    if (_r_1 == null) {
                        _r_1 = new ArrayList<AppLogConnection>();
                    }
                    final LogEntry _item_2 = new LogEntry();
                    _item_2.record = _item_1;
                    _item_2.connections = _r_1;
                    _result.add(_item_2);
                }
                database.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Unpaged per-uid version of findLogsSince. The uid binds at 1 and startTime at 2, and the
     * time test includes startTime itself.
     */
    @Override
    public final ArrayList<LogEntry> findLogsByUidSince(final int uid, final long startTime) {
        final String _sql = "SELECT * FROM AppLog WHERE uid=? and time >= ? ORDER BY time DESC ";
        final SqlQuery _statement = SqlQuery.acquire(2, _sql);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, (long) uid);
        _argIndex = 2;
        _statement.bindLong(_argIndex, startTime);
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            final Cursor _cursor = AppGlobals.query(database, _statement, true);
            try {
                final int _indexId = CoroutineUtils.getColumnIndexOrThrow(_cursor, "id");
                final int _indexUid = CoroutineUtils.getColumnIndexOrThrow(_cursor, "uid");
                final int _indexDest = CoroutineUtils.getColumnIndexOrThrow(_cursor, "destination");
                final int _indexIsDomain = CoroutineUtils.getColumnIndexOrThrow(_cursor, "is_domain");
                final int _indexEnabled = CoroutineUtils.getColumnIndexOrThrow(_cursor, "enabled");
                final int _indexIsNew = CoroutineUtils.getColumnIndexOrThrow(_cursor, "new_connection");
                final int _indexIsAlways = CoroutineUtils.getColumnIndexOrThrow(_cursor, "new_connection_all_time");
                final int _indexBlockedReason = CoroutineUtils.getColumnIndexOrThrow(_cursor, "blocked_reason");
                final int _indexNetworkType = CoroutineUtils.getColumnIndexOrThrow(_cursor, "network_type");
                final int _indexTime = CoroutineUtils.getColumnIndexOrThrow(_cursor, "time");
                final int _indexConnectedCount = CoroutineUtils.getColumnIndexOrThrow(_cursor, "connected_count");
                final LongMap<ArrayList<AppLogConnection>> _connectionsMap = new LongMap<>();
                while (_cursor.moveToNext()) {
                    if (!_cursor.isNull(_indexId)) {
                        final long _key = _cursor.getLong(_indexId);
                        final ArrayList<AppLogConnection> _connectionsCollection = _connectionsMap.get(_key, null);
                        if (_connectionsCollection == null) {
                            _connectionsMap.put(_key, new ArrayList<AppLogConnection>());
                        }
                    }
                }
                // Rewinds after the id pass; the lists in the map are filled by the next call.
                _cursor.moveToPosition(-1);
                loadConnections(_connectionsMap);
                final ArrayList<LogEntry> _result = new ArrayList<LogEntry>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final AppLog _item_1;
                    final boolean _tmpIsNull = _cursor.isNull(_indexId) && _cursor.isNull(_indexUid) && _cursor.isNull(_indexDest) && _cursor.isNull(_indexIsDomain) && _cursor.isNull(_indexEnabled) && _cursor.isNull(_indexIsNew) && _cursor.isNull(_indexIsAlways) && _cursor.isNull(_indexBlockedReason) && _cursor.isNull(_indexNetworkType) && _cursor.isNull(_indexTime) && _cursor.isNull(_indexConnectedCount);
                    if (_tmpIsNull) {
                        _item_1 = null;
                    } else {
                        _item_1 = new AppLog();
                        _item_1.id = _cursor.getLong(_indexId);
                        _item_1.uid = _cursor.getInt(_indexUid);
                        if (_cursor.isNull(_indexDest)) {
                            _item_1.destination = null;
                        } else {
                            _item_1.destination = _cursor.getString(_indexDest);
                        }
                        final int _tmp = _cursor.getInt(_indexIsDomain);
                        _item_1.isDomain = _tmp != 0;
                        final int _tmp_1 = _cursor.getInt(_indexEnabled);
                        _item_1.enabled = _tmp_1 != 0;
                        final int _tmp_2 = _cursor.getInt(_indexIsNew);
                        _item_1.newConnection = _tmp_2 != 0;
                        final int _tmp_3 = _cursor.getInt(_indexIsAlways);
                        _item_1.newConnectionAllTime = _tmp_3 != 0;
                        final String _tmp_4;
                        if (_cursor.isNull(_indexBlockedReason)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_indexBlockedReason);
                        }
                        _item_1.blockedReason = CoroutineUtils.blockedReasonFromString(_tmp_4);
                        _item_1.networkType = _cursor.getInt(_indexNetworkType);
                        _item_1.time = _cursor.getLong(_indexTime);
                        _item_1.connectedCount = _cursor.getInt(_indexConnectedCount);
                    }
                    ArrayList<AppLogConnection> _tmpConnectionsCollection = null;
                    if (!_cursor.isNull(_indexId)) {
                        final long _tmpKey = _cursor.getLong(_indexId);
                        _tmpConnectionsCollection = _connectionsMap.get(_tmpKey, null);
                    }
                    ArrayList<AppLogConnection> _r_1 = _tmpConnectionsCollection;
                    if (_r_1 == null) {
                        _r_1 = new ArrayList<AppLogConnection>();
                    }
                    final LogEntry _item_2 = new LogEntry();
                    _item_2.record = _item_1;
                    _item_2.connections = _r_1;
                    _result.add(_item_2);
                }
                database.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Lists the uid of every log with this exact destination, newest first. A uid appears once per
     * matching row, so duplicates are kept. A null destination gives an empty list.
     */
    @Override
    public final ArrayList<Integer> getUidsByDestination(final String dstAddress) {
        final String _sql = "SELECT uid FROM AppLog WHERE destination = ? ORDER BY time DESC";
        final SqlQuery _statement = SqlQuery.acquire(1, _sql);
        if (dstAddress == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, dstAddress);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = AppGlobals.query(database, _statement, false);
        try {
            final ArrayList<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Integer _item;
                // A NULL uid column adds a null Integer to the list instead of being skipped.
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getInt(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Fills each list in the map with the connections of its log id, querying at most 999 ids at a time
    public final void loadConnections(final LongMap<ArrayList<AppLogConnection>> _map) {
        // An empty map returns before any SQL is built, so no query runs with an empty IN list.
        final boolean _tmpIsEmpty = _map.size() == 0;
        if (_tmpIsEmpty) {
            return;
        }
        // Above 999 ids the map is split into chunks of at most 999, and each chunk is passed back
        // into this method, so no single query binds more than 999 arguments, the SQLite default
        // limit in older releases. Example: 2500 ids run as chunks of 999, 999 and 502.
        if (_map.size() > 999) {
            LongMap<ArrayList<AppLogConnection>> _tmpInnerMap = new LongMap<>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                // The chunk map holds the same list objects as the outer map, so connections added
                // while a chunk is handled land in the caller's lists.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    loadConnections(_tmpInnerMap);
                    _tmpInnerMap = new LongMap<>(999);
                    _tmpIndex = 0;
                }
            }
            // Sends the last partial chunk. When the size is an exact multiple of 999, _tmpIndex
            // is 0 here and nothing is left to send.
            if (_tmpIndex > 0) {
                loadConnections(_tmpInnerMap);
            }
            return;
        }
        // The columns are named explicitly and in a fixed order, which is why the reads below can
        // use positions 0 to 6 instead of looking them up.
        final StringBuilder _stringBuilder = Strings.builder("SELECT `id`,`appLogId`,`ip`,`time`,`port`,`protocol`,`version` FROM `AppLogConnection` WHERE `appLogId` IN (");
        final int _inputSize = _map.size();
        AppGlobals.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final SqlQuery _stmt = SqlQuery.acquire(_argCount, _sql);
        int _argIndex = 1;
        // Keys are bound in the map's index order. The order does not affect the result, because
        // rows are matched back to lists by appLogId.
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // Runs without opening a transaction of its own. The paged callers call it while their
        // transaction is open.
        final Cursor _cursor = AppGlobals.query(database, _stmt, false);
        try {
            final int _itemKeyIndex = CoroutineUtils.getColumnIndex(_cursor, "appLogId");
            // If the result has no appLogId column, the lists stay empty and the method returns;
            // the finally block still closes the cursor.
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfAppLogId = 1;
            final int _cursorIndexOfIp = 2;
            final int _cursorIndexOfTime = 3;
            final int _cursorIndexOfPort = 4;
            final int _cursorIndexOfProtocol = 5;
            final int _cursorIndexOfVersion = 6;
            while (_cursor.moveToNext()) {
                final long _tmpKey;
                // Rows whose appLogId is NULL or not in this map are skipped. Every other row
                // appends one connection to its log's list, in cursor order.
                if (!_cursor.isNull(_itemKeyIndex)) {
                    _tmpKey = _cursor.getLong(_itemKeyIndex);
                    final ArrayList<AppLogConnection> _tmpRelation = _map.get(_tmpKey, null);
                    if (_tmpRelation != null) {
                        final AppLogConnection _item_1 = new AppLogConnection();
                        _item_1.id = _cursor.getLong(_cursorIndexOfId);
                        _item_1.appLogId = _cursor.getLong(_cursorIndexOfAppLogId);
                        String _tmpIp;
                        if (_cursor.isNull(_cursorIndexOfIp)) {
                            _tmpIp = null;
                        } else {
                            _tmpIp = _cursor.getString(_cursorIndexOfIp);
                        }
                        _item_1.ip = _tmpIp;
                        _item_1.time = _cursor.getLong(_cursorIndexOfTime);
                        _item_1.port = _cursor.getInt(_cursorIndexOfPort);
                        _item_1.protocol = _cursor.getInt(_cursorIndexOfProtocol);
                        _item_1.version = _cursor.getInt(_cursorIndexOfVersion);
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }

    // The counts below guard the clear and delete actions: each counts the rows its delete would
    // remove.
    @Override
    public final int countAll() {
        // Counts every row with a non-null id. The pooled query is released inside count.
        return count(SqlQuery.acquire(0, "SELECT COUNT(id) FROM AppLog"));
    }

    @Override
    public final int countBefore(final long cutoff) {
        // The test is a strict <, so a row whose time equals the cutoff is not counted. Example:
        // times 99, 100 and 101 with cutoff 100 count 1.
        final SqlQuery _statement = SqlQuery.acquire(1, "SELECT COUNT(id) FROM AppLog WHERE time < ?");
        _statement.bindLong(1, cutoff);
        return count(_statement);
    }

    @Override
    public final int countAppBefore(final int uid, final long cutoff) {
        // Uses the same strict cutoff as countBefore, limited to one uid: the uid binds at 1 and
        // the cutoff at 2.
        final SqlQuery _statement = SqlQuery.acquire(2, "SELECT COUNT(id) FROM AppLog WHERE uid = ? AND time < ?");
        _statement.bindLong(1, (long) uid);
        _statement.bindLong(2, cutoff);
        return count(_statement);
    }

    @Override
    public final int countAppLogs(final int uid) {
        // Counts all rows for the uid, whatever their time.
        final SqlQuery _statement = SqlQuery.acquire(1, "SELECT COUNT(id) FROM AppLog WHERE uid = ?");
        _statement.bindLong(1, (long) uid);
        return count(_statement);
    }

    @Override
    public final int countByIds(final Long... ids) {
        // Counts how many of the given ids exist. A duplicate id in the array does not raise the
        // count, because each row is counted once. A null entry matches nothing, and an empty
        // array counts 0.
        StringBuilder _stringBuilder = Strings.builder("SELECT COUNT(id) FROM AppLog WHERE id in (");
        AppGlobals.appendPlaceholders(_stringBuilder, ids.length);
        _stringBuilder.append(")");
        final SqlQuery _statement = SqlQuery.acquire(ids.length, _stringBuilder.toString());
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == null) {
                _statement.bindNull(i + 1);
            } else {
                _statement.bindLong(i + 1, ids[i]);
            }
        }
        return count(_statement);
    }

    // An update keeps the row and its connections, which a delete would take with it (cascade).
    @Override
    public final void updateAppLog(final AppLog appLog) {
        database.assertNotSuspendingTransaction();
        // Compiled on every call. Only connected_count and time change, and the id selects the
        // row. A missing id changes no rows and raises no error.
        final SqlStatement _stmt = database.compileStatement("UPDATE AppLog SET connected_count = ?, time = ? WHERE id = ?");
        _stmt.bindLong(1, (long) appLog.connectedCount);
        _stmt.bindLong(2, appLog.time);
        _stmt.bindLong(3, appLog.id);
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Shared reader for the count methods. It takes over the query a caller acquired and bound,
     * reads column 0 of the first row, and releases both the cursor and the query in finally, so
     * callers leave the release to it.
     */
    public final int count(final SqlQuery _statement) {
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = AppGlobals.query(database, _statement, false);
        try {
            // COUNT returns exactly one row, so the 0 fallback only covers an empty cursor.
            return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
