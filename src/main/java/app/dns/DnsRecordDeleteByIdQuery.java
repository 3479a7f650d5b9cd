package app.dns;

import i1.q_2;

import ye.mtit.yfw.database.DatabaseChooser;

public final class DnsRecordDeleteByIdQuery extends q_2 {

    public DnsRecordDeleteByIdQuery(DatabaseChooser database) {
        super(database);
    }

    @Override
    public final String b() {
        // Removes only the row whose id equals the bound value.
        return "DELETE FROM DnsRecord WHERE id = ?";
    }
}
