/*
 * Starts a service with whichever call the running API level offers.
 */
package compat;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

public final class ContextHelper {

    // From Android 8 (API 26) a service started from the background must go foreground.
    public static void startForegroundService(Context context, Intent intent) {
        // On API 26 and above, the system expects the started service to call startForeground
        // shortly afterwards. Below 26 a plain startService is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
