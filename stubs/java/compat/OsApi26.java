// Stands in for the API 26 call that sets an int socket option through Os.setsockoptInt, with
// the value 16 (IPTOS_LOWDELAY) that the caller's pre-26 branch passes too.
package compat;

import android.system.ErrnoException;
import android.system.Os;

import java.io.FileDescriptor;

public final class OsApi26 {

    public static void setsockoptLowDelay(FileDescriptor fd, int level, int option)
            throws ErrnoException {
        Os.setsockoptInt(fd, level, option, 16);
    }
}
