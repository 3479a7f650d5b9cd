/*
 * An OkHttp Dns that resolves hosts through CoroutineUtils.resolveHost after installing a dnsjava
 * ExtendedResolver over a list of servers as the process-wide default. loadServers must run before
 * the first lookup, because that lookup installs the resolver field. The static initialized flag
 * limits this to once across all instances.
 */
package app.net;

import android.os.StrictMode;
import android.util.Log;

import app.coroutines.CoroutineUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Dns;

import org.xbill.DNS.ExtendedResolver;
import org.xbill.DNS.Lookup;
import org.xbill.DNS.Resolver;
import org.xbill.DNS.SimpleResolver;

public final class CachingDns implements Dns {

    public final ArrayList<Resolver> servers = new ArrayList<>();
    public final String fallbackHost = "1.1.1.1";
    public InetAddress fallbackAddress;
    public ExtendedResolver resolver;
    public static boolean initialized;

    public CachingDns() {
        try {
            if (!initialized) {
                // Permits all StrictMode operations on the calling thread, so network work there
                // does not trip the thread policy.
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
                fallbackAddress = InetAddress.getByName(fallbackHost);
            }
        } catch (UnknownHostException e) {
            Log.w("OkDns", e.getMessage());
        }
    }

    public final void loadServers(ArrayList<String> hosts) {
        try {
            for (String host : hosts) {
                servers.add(new SimpleResolver(host));
            }
            // If any host throws UnknownHostException, the loop stops before this line and
            // resolver stays unset.
            resolver = new ExtendedResolver(servers.toArray(new Resolver[servers.size()]));
        } catch (UnknownHostException e) {
            Log.w("OkDns", e.getMessage());
        }
    }

    @Override
    public List<InetAddress> lookup(String host) throws UnknownHostException {
        try {
            if (!initialized) {
                initialized = true;
                // Install the combined server list as the default resolver once
                synchronized (Lookup.class) {
                    Lookup.setDefaultResolver(resolver);
                }
            }
            InetAddress res = CoroutineUtils.resolveHost(host);
            return Collections.singletonList(res);
        } catch (UnknownHostException e) {
            // Only a failure for the fallback host itself returns its pre-resolved address; a
            // failure for any other host is rethrown.
            if (fallbackHost.equals(host)) {
                return Collections.singletonList(fallbackAddress);
            }
            throw e;
        }
    }
}
