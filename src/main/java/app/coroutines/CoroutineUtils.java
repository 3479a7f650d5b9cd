/*
 * Static helpers shared by database and network code: looking up cursor columns under plain or
 * quoted names, mapping stored blocked-reason names to codes, adding suppressed exceptions, and
 * resolving the API host to an IPv4 address through dnsjava.
 */
package app.coroutines;

import android.database.Cursor;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;

import org.xbill.DNS.ARecord;
import org.xbill.DNS.Lookup;
import org.xbill.DNS.Name;
import org.xbill.DNS.Record;
import org.xbill.DNS.TextParseException;
import org.xbill.DNS.Type;

import text.EnumNames;

/**
 * Static helpers: cursor column lookup and the blocked-reason names for the database, the API
 * host and its lookup, and the job helpers of this package.
 */
public final class CoroutineUtils {

    // The state a job list holds when it is active and has no nodes.
    public static final EmptyState EMPTY_ACTIVE = new EmptyState(true);

    public static int getColumnIndexOrThrow(Cursor cursor, String name) {
        final int index = getColumnIndex(cursor, name);
        if (index >= 0) {
            return index;
        }
        // Example: asking for "uid" when the cursor holds only "name" throws, listing [name] in
        // the message.
        throw new IllegalArgumentException("column '" + name + "' does not exist. Available columns: "
                + Arrays.toString(cursor.getColumnNames()));
    }

    // A column may also come back under its quoted name.
    public static int getColumnIndex(Cursor cursor, String name) {
        final int index = cursor.getColumnIndex(name);
        // Example: "uid" is tried first, then "`uid`"; -1 comes back when neither exists.
        return index >= 0 ? index : cursor.getColumnIndex("`" + name + "`");
    }

    /**
     * The stored reason name to its code: null is 0, the names count from 1 in the order the
     * insert adapter writes them.
     */
    public static int blockedReasonFromString(String name) {
        if (name == null) {
            return 0;
        }
        // Example: a name at index 2 of BLOCKED_REASONS returns 3; a name listed twice returns its
        // first position.
        final int ordinal = Arrays.asList(EnumNames.BLOCKED_REASONS).indexOf(name);
        if (ordinal < 0) {
            throw new IllegalArgumentException("Can't convert string to enum, unknown value: " + name);
        }
        return ordinal + 1;
    }

    public static void addSuppressed(Throwable target, Throwable exception) {
        if (target != exception) {
            // Throwable.addSuppressed throws IllegalArgumentException when an exception would
            // suppress itself, so that case is skipped.
            target.addSuppressed(exception);
        }
    }

    public static String hexAddress(Object object) {
        // The identity hash, not a memory address; two live objects may print the same text.
        return Integer.toHexString(System.identityHashCode(object));
    }

    // The API server; runs and tests point it at this machine with -Dyfw.api.host=name[:port].
    public static final String[] apiHosts = {System.getProperty("yfw.api.host", "api.firewall.example")};

    /**
     * The first IPv4 address of host from dnsjava's default resolver (Lookup's, set by CachingDns).
     */
    public static InetAddress resolveHost(String host) throws UnknownHostException {
        Record[] records;
        try {
            // Only A records are asked for, so IPv6 addresses are never returned; run() gives null
            // when the lookup finds nothing.
            records = new Lookup(Name.fromString(host, null), Type.A).run();
        } catch (TextParseException e) {
            throw new UnknownHostException(host);
        }
        if (records != null) {
            for (Record record : records) {
                if (record instanceof ARecord) {
                    // The first A record in answer order wins; other records, such as a CNAME in
                    // the chain, are skipped.
                    return ((ARecord) record).getAddress();
                }
            }
        }
        throw new UnknownHostException(host);
    }
}
