package app.dns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ye.mtit.yfw.database.DatabaseChooser;
import ye.mtit.yfw.vpn.DnsRecord;

// App is not in the build yet, so the plain Application stands in for it.
@RunWith(RobolectricTestRunner.class)
public class DnsRecordDaoImplTest {

    @Test
    public void onlyUnexpiredRecordsNameAnAddress() {
        DatabaseChooser.instance = null;
        DnsRecordDao dao = DatabaseChooser.getInstance(RuntimeEnvironment.getApplication()).getThirdDao();
        long now = 5_000_000L;
        dao.insertAll(record("fresh.example", "192.0.2.10", now - 10_000L, 60),
                record("stale.example", "192.0.2.20", now - 120_000L, 60));

        assertEquals("fresh.example", dao.getValidRecord("192.0.2.10", now).QName);
        assertNull(dao.getValidRecord("192.0.2.20", now));
        // Without the expiry check the old answer is still there.
        assertEquals("stale.example", dao.getLatestRecord("192.0.2.20").QName);

        dao.deleteExpired(now);
        assertNull(dao.getLatestRecord("192.0.2.20"));
        assertEquals("fresh.example", dao.getLatestRecord("192.0.2.10").QName);
    }

    private static DnsRecord record(String qname, String address, long time, int ttl) {
        DnsRecord record = new DnsRecord();
        record.QName = qname;
        record.AName = qname;
        record.Resource = address;
        record.Time = time;
        record.TTL = ttl;
        return record;
    }
}
