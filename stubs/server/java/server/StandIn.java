// Sets up, for runs and tests under Robolectric, what the device's network and the maker's servers
// would give the app: the network's DNS server is the stand-in's resolver (on 127.0.0.1 unless
// another run holds it), and the API server stand-in runs for the app's API host (started once,
// kept for the process).
package server;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;

import app.coroutines.CoroutineUtils;

public final class StandIn {
    public static ApiServer server;

    public static synchronized ApiServer start(Context context) throws Exception {
        if (server == null) {
            server = ApiServer.start(CoroutineUtils.apiHosts[0]);
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        LinkProperties properties = new LinkProperties();
        properties.addDnsServer(server.address);
        for (Network network : manager.getAllNetworks()) {
            shadowOf(manager).setLinkProperties(network, properties);
        }
        return server;
    }
}
