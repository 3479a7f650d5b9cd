/*
 * Shadows Os.socket for Robolectric tests so that code opening an ICMP socket meets the same
 * refusal it would meet on a host without ping permission.
 */
package app.ping;

import android.system.ErrnoException;
import android.system.OsConstants;

import java.io.FileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBlockGuardOs;

/**
 * Robolectric has no libcore sockets (Os.socket gives null). An ICMP socket is refused as a kernel
 * refuses it to a process outside net.ipv4.ping_group_range (EACCES), as on this build host; other
 * sockets stay as Robolectric gives them.
 */
@Implements(className = "libcore.io.BlockGuardOs", isInAndroidSdk = false)
public class NoIcmpSocketOs extends ShadowBlockGuardOs {

    @Implementation
    protected FileDescriptor socket(int domain, int type, int protocol) throws ErrnoException {
        // The IPv4 and IPv6 ICMP protocols are both refused, so either address family takes the
        // same error path.
        if (protocol == OsConstants.IPPROTO_ICMP || protocol == OsConstants.IPPROTO_ICMPV6) {
            throw new ErrnoException("socket", OsConstants.EACCES);
        }
        return null;
    }
}
