/*
 * Storage contract for DnsRecord rows: batch insert, lookup by resource, and deleting expired
 * rows.
 */
package app.dns;

import ye.mtit.yfw.vpn.DnsRecord;

public interface DnsRecordDao {

    void insertAll(DnsRecord... record);

    DnsRecord getValidRecord(String resource, long currentTime);

    void deleteExpired(long now);

    DnsRecord getLatestRecord(String resource);
}
