/*
 * An OkHttp Dns that asks each server in its list, in order, for the host's A records and returns
 * the first non-empty set of addresses. If no server answers, it returns one fixed address instead
 * of failing.
 */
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

import com.annimon.stream.Stream;

import okhttp3.Dns;

import org.xbill.DNS.Lookup;
import org.xbill.DNS.Name;
import org.xbill.DNS.Record;
import org.xbill.DNS.SimpleResolver;
import org.xbill.DNS.Type;

public final class ListDns implements Dns {

    /**
     * The list passed in is the one iterated, so later changes to it affect lookups.
     */
    public final List<String> servers;

    public ListDns(ArrayList<String> servers) {
        this.servers = servers;
    }

    @Override
    public List<InetAddress> lookup(String host) throws UnknownHostException {
        // Ask each configured server in turn until one returns addresses
        for (String server : servers) {
            SimpleResolver adapter = new SimpleResolver(server);
            Lookup resolver;
            try {
                // A host name that dnsjava cannot parse ends the lookup at once with
                // UnknownHostException, without trying further servers.
                resolver = new Lookup(Name.fromString(host, null), Type.A);
            } catch (Throwable e) {
                Log.w("e", e);
                throw new UnknownHostException();
            }
            resolver.setResolver(adapter);
            Record[] records = resolver.run();
            if (records != null) {
                // The records pass through a PackageFlagFilter and two mappers that yield
                // InetAddress values; an empty result moves on to the next server.
                List<InetAddress> addresses = Stream.of(records)
                        .filter(new PackageFlagFilter(6))
                        .map(new Helpers())
                        .map(new AddressMapper(5))
                        .toList();
                if (!addresses.isEmpty()) {
                    return addresses;
                }
            }
        }
        InetAddress yfwDns = InetAddress.getByName("203.0.113.66");
        return Collections.singletonList(yfwDns);
    }
}
