/*
 * Writes DnsRecord objects as rows through a reusable INSERT OR REPLACE statement. bind fills the
 * six placeholders in the same order as the column list in createQuery.
 */
package app.dns;

import roomdb.InsertionAdapter;

import sqlite.SqlStatement;

import ye.mtit.yfw.database.DatabaseChooser;
import ye.mtit.yfw.vpn.DnsRecord;

public final class DnsRecordInsertAdapter extends InsertionAdapter {

    @Override
    public final void bind(SqlStatement _stmt, Object object) {
        // The object must be a DnsRecord, or the cast throws ClassCastException.
        DnsRecord dnsRecord = (DnsRecord) object;
        // An id of 0 reaches the table as NULL because of the nullif in createQuery, so it is
        // never stored as id 0.
        _stmt.bindLong(1, dnsRecord.id);
        _stmt.bindLong(2, dnsRecord.TTL);
        _stmt.bindLong(3, dnsRecord.Time);

        if (dnsRecord.QName == null) {
            _stmt.bindNull(4);
        } else {
            _stmt.bindString(4, dnsRecord.QName);
        }

        if (dnsRecord.AName == null) {
            _stmt.bindNull(5);
        } else {
            _stmt.bindString(5, dnsRecord.AName);
        }

        if (dnsRecord.Resource == null) {
            _stmt.bindNull(6);
        } else {
            _stmt.bindString(6, dnsRecord.Resource);
        }
    }

    public DnsRecordInsertAdapter(DatabaseChooser database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR REPLACE overwrites any existing row that has the same id instead of failing.
        return "INSERT OR REPLACE INTO `DnsRecord` (`id`,`ttl`,`time`,`qname`,`aname`,`resource`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }
}
