/*
 * Checks that FilterManager.resolveHostname names an address from a stored DNS answer only while
 * that answer's TTL has not run out.
 */
package app.model;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ye.mtit.yfw.database.DatabaseChooser;
import ye.mtit.yfw.vpn.DnsRecord;

// The reverse lookup reads the tests' hosts file (src/test/resources/hosts), not the machine's.
@RunWith(RobolectricTestRunner.class)
public class ResolveHostnameTest {

    @Test
    public void anExpiredAnswerDoesNotNameAnAddress() {
        Context context = RuntimeEnvironment.getApplication();
        // Both statics outlive a test in the sandbox: dropping the instance makes getInstance open
        // this test's database, and clearing the cache leaves only the rows inserted below to
        // answer.
        DatabaseChooser.instance = null;
        FilterManager.dnsCache.clear();
        long now = System.currentTimeMillis();
        // Time is in milliseconds and TTL counts as seconds, as the asserts need: the first answer
        // is 10 s old against 300 s and still live, while the second is 600 s old against 60 s and
        // has expired.
        DatabaseChooser.getInstance(context).getDnsRecordDao().insertAll(
                record("fresh.example", "192.0.2.10", now - 10_000L, 300),
                record("stale.example", "127.0.0.1", now - 600_000L, 60));

        assertEquals("fresh.example", FilterManager.resolveHostname(context, "192.0.2.10", true));
        // 127.0.0.1 has a name of its own there (localhost), so the expired answer is not used.
        assertEquals("127.0.0.1", FilterManager.resolveHostname(context, "127.0.0.1", true));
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
