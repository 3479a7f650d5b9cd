/*
 * Reads the system's always-on VPN setting to tell whether this app holds it and, if not, which
 * app does.
 */
package helpers;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import ye.mtit.yfw.R;

public final class PermissionHelper {

    // The secure setting that holds the package of the always-on VPN app (Android 7+).
    public static final String ALWAYS_ON_VPN_APP = "always_on_vpn_app";

    // Below Android 7 (API 24) there is no always-on VPN, so there is nothing to set.
    public static boolean isAlwaysOnEnabled(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // Reporting true keeps callers from asking the user for a setting the device does not
            // have.
            return true;
        }
        // Compares the stored package with this app's own; an unset value gives false, since
        // equals(null) is false.
        return context.getPackageName().equals(Settings.Secure.getString(context.getContentResolver(), ALWAYS_ON_VPN_APP));
    }

    // Name of the app that holds the always-on VPN, or its package when it has no label; "Another
    // app" when none is set, so the notice that names it still reads whole.
    public static String getVpnAppName(Context context) {
        String packageName = Settings.Secure.getString(context.getContentResolver(), ALWAYS_ON_VPN_APP);
        if (packageName == null) {
            return context.getString(R.string.vpn_app_other);
        }
        PackageManager pm = context.getPackageManager();
        try {
            // The label lookup needs the package to be installed; a package that is gone falls
            // back to its raw name.
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }
}
