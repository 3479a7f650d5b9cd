/*
 * Static slot for one Context; volatile, so a write on one thread is seen by readers on other
 * threads.
 */
package permission;

import android.content.Context;

/**
 * The VPN service while its native engine handle lives (set before init, cleared on destroy), for
 * the work that needs the service's context.
 */
public final class VpnServiceContext {

    public static volatile Context context;
}
