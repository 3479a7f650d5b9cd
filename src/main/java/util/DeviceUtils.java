package util;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.util.TypedValue;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.ArrayList;

import ye.mtit.yfw.R;

/**
 * The app's small device and screen helpers that need no screen class. utils.UiUtils adds the
 * screen ones; the other helper names extend one of the two.
 */
public class DeviceUtils {

    public static int dpToPx(Context context, double dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, context.getResources().getDisplayMetrics()));
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    // "english" → "English".
    public static String capitalize(String text) {
        if (isEmpty(text)) {
            return text;
        }
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    public static void applyTheme(Activity activity) {
        activity.setTheme(R.style.AppTheme);
    }

    // Bars in the screen's background colour, as on the lock screen.
    public static void setup(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int color = activity.getResources().getColor(R.color.background);
            activity.getWindow().setStatusBarColor(color);
            activity.getWindow().setNavigationBarColor(color);
        }
    }

    /**
     * True when the app is exempt from battery optimisation; always true below Android 6 (API 23),
     * which has none.
     */
    public static boolean isIgnoringBatteryOptimizations(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    public static boolean isBatteryOptimized(Context context) {
        return isIgnoringBatteryOptimizations(context);
    }

    public static boolean isKeyguardLocked(Context context) {
        return ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked();
    }

    /**
     * DNS servers of the device's networks, VPNs left out (the app's own tunnel among them). IPv6
     * servers only when ipv6 is set.
     */
    public static ArrayList<String> getDnsServers(Context context, boolean ipv6) {
        ArrayList<String> servers = new ArrayList<>();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (Network network : manager.getAllNetworks()) {
            NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
            LinkProperties properties = manager.getLinkProperties(network);
            if (properties == null || capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                continue;
            }
            for (InetAddress address : properties.getDnsServers()) {
                String host = address.getHostAddress();
                if ((ipv6 || !(address instanceof Inet6Address)) && !servers.contains(host)) {
                    servers.add(host);
                }
            }
        }
        return servers;
    }

    // Throws ActivityNotFoundException when nothing can open the address.
    public static void openUri(Context context, Uri uri) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
