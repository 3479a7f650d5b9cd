package ye.mtit.yfw.vpn;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DnsRecordTest {

    @Test
    public void recordExpiresAtTimePlusTtlSeconds() {
        DnsRecord record = new DnsRecord();
        record.Time = 1_000_000L;
        record.TTL = 60;
        assertTrue(record.valid(1_059_999L));
        assertFalse(record.valid(1_060_000L));
        // A TTL whose milliseconds pass the int range must not wrap.
        record.TTL = 3_000_000;
        assertTrue(record.valid(1_000_000L + 2_999_999_000L));
    }
}
