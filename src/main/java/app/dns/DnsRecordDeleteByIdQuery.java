/*
 * Reusable prepared statement that deletes the single DnsRecord row whose id matches the bound
 * value.
 */
package app.dns;

import roomdb.SharedStatement;

import ye.mtit.yfw.database.DatabaseChooser;

public final class DnsRecordDeleteByIdQuery extends SharedStatement {

    public DnsRecordDeleteByIdQuery(DatabaseChooser database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM DnsRecord WHERE id = ?";
    }
}
