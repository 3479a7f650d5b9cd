// Stands in for androidx.core.net.ConnectivityManagerCompat.
package androidx.core.net;

import android.net.ConnectivityManager;

public final class ConnectivityManagerCompat {

    public static boolean isActiveNetworkMetered(ConnectivityManager cm) {
        return cm.isActiveNetworkMetered();
    }
}
