// Stands in for androidx.core.net.ConnectivityManagerCompat (minified i0.a_2):
// a = isActiveNetworkMetered.
package i0;

import android.net.ConnectivityManager;

public final class a_2 {

    public static boolean a(ConnectivityManager cm) {
        return cm.isActiveNetworkMetered();
    }
}
