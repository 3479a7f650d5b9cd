package app.dns;

import n1.f_2;

import ye.mtit.yfw.database.DatabaseChooser;
import ye.mtit.yfw.vpn.DnsRecord;

public final class DnsRecordInsertAdapter extends i1.d_2 {

    @Override
    public final void d(f_2 _stmt, Object object) {
        DnsRecord dnsRecord = (DnsRecord) object;
        // Parameter indexes 1 to 6 must follow the column order in the INSERT text below.
        _stmt.K(1, dnsRecord.id);
        _stmt.K(2, dnsRecord.TTL);
        _stmt.K(3, dnsRecord.Time);

        // Null strings are bound as SQL NULL rather than passed through.
        if (dnsRecord.QName == null) {
            _stmt.s(4);
        } else {
            _stmt.m(4, dnsRecord.QName);
        }

        if (dnsRecord.AName == null) {
            _stmt.s(5);
        } else {
            _stmt.m(5, dnsRecord.AName);
        }

        if (dnsRecord.Resource == null) {
            _stmt.s(6);
        } else {
            _stmt.m(6, dnsRecord.Resource);
        }
    }

    public DnsRecordInsertAdapter(DatabaseChooser database) {
        super(database);
    }

    @Override
    public final String b() {
        // nullif binds an id of 0 as NULL instead of 0, and OR REPLACE overwrites any row that
        // conflicts with the new one.
        return "INSERT OR REPLACE INTO `DnsRecord` (`id`,`ttl`,`time`,`qname`,`aname`,`resource`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }
}
