// Stands in for an R8 API outline class (minified androidx.appcompat.widget.q_2): y sets an int
// socket option through Os.setsockoptInt (API 26), with the value 16 (IPTOS_LOWDELAY) that the
// caller's pre-26 branch passes too.
package androidx.appcompat.widget;

import android.system.ErrnoException;
import android.system.Os;

import java.io.FileDescriptor;

public final class q_2 {

    public static void y(FileDescriptor fd, int level, int option) throws ErrnoException {
        Os.setsockoptInt(fd, level, option, 16);
    }
}
