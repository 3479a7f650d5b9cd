package app.net;

import android.util.Log;

import app.func.AddressMapper;
import app.func.PackageFlagFilter;
import app.util.Helpers;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Dns;

import z6.h1_2;
import z6.j2_2;
import z6.n0_2;
import z6.u1_2;

/**
 * Asks each server in list order, and the first non-empty answer wins.
 */
public final class ListDns implements Dns {

    public static final int FLAG = 0;

    public final List<String> servers;

    public ListDns(ArrayList<String> servers) {
        this.servers = servers;
    }

    @Override
    public List<InetAddress> lookup(String host) throws UnknownHostException {
        // Ask each configured server in turn until one returns addresses
        for (String server : servers) {
            j2_2 adapter = new j2_2(server);
            n0_2 resolver;
            try {
                resolver = new n0_2(h1_2.x(host, null), 1);
            } catch (Throwable e) {
                Log.w("e", e);
                // A host name that cannot be parsed fails at once, without trying the remaining
                // servers.
                throw new UnknownHostException();
            }
            resolver.a = adapter;
            u1_2[] records = resolver.i();
            if (records != null) {
                List<InetAddress> addresses = p2.b_2.x(records)
                        .d(new PackageFlagFilter(6))
                        .f(new Helpers())
                        .f(new AddressMapper(5))
                        .B();
                if (!addresses.isEmpty()) {
                    return addresses;
                }
            }
        }
        // When no server returns an address, a fixed address is returned instead of throwing.
        InetAddress yfwDns = InetAddress.getByName("203.0.113.66");
        return Collections.singletonList(yfwDns);
    }
}
