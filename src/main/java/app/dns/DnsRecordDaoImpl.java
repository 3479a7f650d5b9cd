/*
 * Reads and writes DnsRecord rows in SQLite through a RoomDatabase. Inserts and expiry deletes run
 * inside a transaction, using reusable statements held by the helper objects built in the
 * constructor. The two lookups build a one-off query, bind the resource, and map at most one row
 * back into a DnsRecord. A row is live while time plus ttl times 1000 is above the given time, so
 * ttl is scaled by 1000 to match the units of time.
 */
package app.dns;

import android.database.Cursor;

import androidx.activity.AppGlobals;
import androidx.room.RoomDatabase;

import app.coroutines.CoroutineUtils;

import roomdb.SqlQuery;

import sqlite.SqlStatement;

import ye.mtit.yfw.database.DatabaseChooser;
import ye.mtit.yfw.vpn.DnsRecord;

public final class DnsRecordDaoImpl implements DnsRecordDao {
    /**
     * Single database handle; every query, statement and transaction in this class goes through
     * it.
     */
    public final RoomDatabase __db;
    public final DnsRecordInsertAdapter __insertAdapterOfDnsRecord;
    /**
     * Reused across calls; deleteExpired acquires it and hands it back each time.
     */
    public final DnsRecordDeleteExpiredQuery __deleteExpiredQuery;

    public DnsRecordDaoImpl(DatabaseChooser database) {
        this.__db = database;
        this.__insertAdapterOfDnsRecord = new DnsRecordInsertAdapter(database);
        this.__deleteExpiredQuery = new DnsRecordDeleteExpiredQuery(database);
        new DnsRecordDeleteByIdQuery(database);
    }

    @Override
    public final void insertAll(DnsRecord... dnsRecord) {
        this.__db.assertNotSuspendingTransaction();
        // The whole batch is written in one transaction. If any insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every record in the
        // call.
        this.__db.beginTransaction();
        try {
            this.__insertAdapterOfDnsRecord.insert(dnsRecord);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final DnsRecord getValidRecord(final String resource, final long minTime) {
        // Example: time 1,000,000 and ttl 60 give an expiry of 1,060,000. A query at 1,059,999
        // finds the row, but one at 1,060,000 does not. If several live rows share a resource, the
        // one with the highest id wins.
        final String _sql = "SELECT * FROM DnsRecord WHERE resource = ? AND (time + ttl * 1000) > ? ORDER BY id DESC LIMIT 1";
        final SqlQuery _statement = SqlQuery.acquire(2, _sql);
        int _argIndex = 1;
        // SQL "resource = NULL" is never true, so a null resource always yields a null result.
        if (resource == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, resource);
        }
        _argIndex = 2;
        // The second placeholder is the time the expiry is compared against.
        _statement.bindLong(_argIndex, minTime);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = AppGlobals.query(this.__db, _statement, false);
        try {
            // Columns are found by name, so the mapping does not depend on the column order of
            // SELECT *.
            int idCol = CoroutineUtils.getColumnIndexOrThrow(_cursor, "id");
            int ttlCol = CoroutineUtils.getColumnIndexOrThrow(_cursor, "ttl");
            int timeCol = CoroutineUtils.getColumnIndexOrThrow(_cursor, "time");
            int qnameCol = CoroutineUtils.getColumnIndexOrThrow(_cursor, "qname");
            int anameCol = CoroutineUtils.getColumnIndexOrThrow(_cursor, "aname");
            int resourceCol = CoroutineUtils.getColumnIndexOrThrow(_cursor, "resource");
            DnsRecord _result = null;
            // With no matching row, moveToFirst fails and the method returns null.
            if (_cursor.moveToFirst()) {
                _result = new DnsRecord();
                _result.id = _cursor.getLong(idCol);
                _result.TTL = _cursor.getInt(ttlCol);
                _result.Time = _cursor.getLong(timeCol);
                // Each of the three text columns is checked for SQL NULL, and a NULL becomes a
                // Java null field.
                if (_cursor.isNull(qnameCol)) {
                    _result.QName = null;
                } else {
                    _result.QName = _cursor.getString(qnameCol);
                }
                if (_cursor.isNull(anameCol)) {
                    _result.AName = null;
                } else {
                    _result.AName = _cursor.getString(anameCol);
                }
                if (_cursor.isNull(resourceCol)) {
                    _result.Resource = null;
                } else {
                    _result.Resource = _cursor.getString(resourceCol);
                }
            }
            return _result;
        } finally {
            // Runs in finally, so the cursor is closed and the query released even if mapping
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public final void deleteExpired(long now) {
        // The statement is acquired and bound before the transaction starts, and it has one
        // placeholder.
        this.__db.assertNotSuspendingTransaction();
        final SqlStatement _stmt = this.__deleteExpiredQuery.acquire();
        _stmt.bindLong(1, now);
        this.__db.beginTransaction();
        try {
            // Removes rows with time + ttl*1000 < now. A row whose expiry equals now exactly is
            // kept here, although getValidRecord no longer returns it.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Released only after the transaction has ended, and in finally so a failed delete
            // still returns it.
            this.__deleteExpiredQuery.release(_stmt);
        }
    }

    @Override
    public final DnsRecord getLatestRecord(final String resource) {
        // Same lookup as getValidRecord but with no expiry filter, so the newest row for the
        // resource comes back even if it has expired.
        final String _sql = "SELECT * FROM DnsRecord WHERE resource = ? ORDER BY id DESC LIMIT 1";
        final SqlQuery _statement = SqlQuery.acquire(1, _sql);
        int _argIndex = 1;
        if (resource == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, resource);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = AppGlobals.query(this.__db, _statement, false);
        try {
            int idCol = CoroutineUtils.getColumnIndexOrThrow(_cursor, "id");
            int ttlCol = CoroutineUtils.getColumnIndexOrThrow(_cursor, "ttl");
            int timeCol = CoroutineUtils.getColumnIndexOrThrow(_cursor, "time");
            int qnameCol = CoroutineUtils.getColumnIndexOrThrow(_cursor, "qname");
            int anameCol = CoroutineUtils.getColumnIndexOrThrow(_cursor, "aname");
            int resourceCol = CoroutineUtils.getColumnIndexOrThrow(_cursor, "resource");
            DnsRecord _result = null;
            if (_cursor.moveToFirst()) {
                _result = new DnsRecord();
                _result.id = _cursor.getLong(idCol);
                _result.TTL = _cursor.getInt(ttlCol);
                _result.Time = _cursor.getLong(timeCol);
                if (_cursor.isNull(qnameCol)) {
                    _result.QName = null;
                } else {
                    _result.QName = _cursor.getString(qnameCol);
                }
                if (_cursor.isNull(anameCol)) {
                    _result.AName = null;
                } else {
                    _result.AName = _cursor.getString(anameCol);
                }
                if (_cursor.isNull(resourceCol)) {
                    _result.Resource = null;
                } else {
                    _result.Resource = _cursor.getString(resourceCol);
                }
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
