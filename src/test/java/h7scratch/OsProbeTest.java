package h7scratch;

import android.system.Os;
import android.system.OsConstants;
import android.system.StructPollfd;
import java.io.FileDescriptor;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OsProbeTest {
    @Test
    public void probe() throws Throwable {
        try {
            FileDescriptor fd = Os.socket(OsConstants.AF_INET, OsConstants.SOCK_DGRAM, OsConstants.IPPROTO_ICMP);
            System.out.println("PROBE fd valid " + fd.valid());
            byte[] p = new byte[40]; p[0] = 8;
            int n = Os.sendto(fd, ByteBuffer.wrap(p), 0, InetAddress.getByName("127.0.0.1"), 7);
            System.out.println("PROBE sent " + n);
            StructPollfd pf = new StructPollfd(); pf.fd = fd; pf.events = (short) OsConstants.POLLIN;
            System.out.println("PROBE poll " + Os.poll(new StructPollfd[]{pf}, 1000) + " rev " + pf.revents);
        } catch (Throwable t) {
            System.out.println("PROBE threw " + t);
            t.printStackTrace(System.out);
        }
        System.out.println("PROBE ping_group_range " + new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("/proc/sys/net/ipv4/ping_group_range"))));
    }
}
