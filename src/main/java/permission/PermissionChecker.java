/*
 * Checks a list of permission names and stops at the first one not held; special entries go to the
 * platform service that keeps them.
 */
package permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.Build;
import android.os.PowerManager;
import android.os.Process;

import java.util.List;

/**
 * Tells whether every permission of a list is held. The VPN consent and the battery-optimisation
 * exemption are not runtime permissions, so they are asked of the platform services instead.
 */
public final class PermissionChecker {

    public static boolean isGranted(Context context, List<String> permissions) {
        for (String permission : permissions) {
            // Short-circuits on the first miss; an empty list checks nothing and gives true.
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isGranted(Context context, String permission) {
        switch (permission) {
            case Manifest.permission.BIND_VPN_SERVICE:
                // No consent intent means the user has already accepted this app's VPN.
                return VpnService.prepare(context) == null;
            case Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS:
                // Before Android 6 (API 23) there is no battery optimisation to be exempt from, so
                // it counts as held.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    return true;
                }
                return ((PowerManager) context.getSystemService(Context.POWER_SERVICE))
                        .isIgnoringBatteryOptimizations(context.getPackageName());
            case Manifest.permission.POST_NOTIFICATIONS:
                // Notifications need no grant before Android 13.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    return true;
                }
                // checkSelfPermission exists from API 23, which the version test above already
                // ensures.
                return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            default:
                // Checks this process's own pid and uid, which works on every API level.
                return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
        }
    }
}
