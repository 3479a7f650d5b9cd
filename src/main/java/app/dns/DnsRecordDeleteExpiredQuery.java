/*
 * Reusable statement for DnsRecordDaoImpl.deleteExpired; it deletes rows whose time plus ttl times
 * 1000 falls below the bound timestamp.
 */
package app.dns;

import roomdb.SharedStatement;

import ye.mtit.yfw.database.DatabaseChooser;

public final class DnsRecordDeleteExpiredQuery extends SharedStatement {

    public DnsRecordDeleteExpiredQuery(DatabaseChooser database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM DnsRecord WHERE time + ttl * 1000 < ?";
    }
}
