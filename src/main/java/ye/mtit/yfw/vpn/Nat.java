/*
 * Bridges the native packet engine to the app: the native methods set up, run and tear down the
 * engine, and the two public methods are called back from it. logPacket resolves the packet's
 * destination address to a name and matches that name and address against the filter lists. It
 * then reads the sending app's settings by uid and runs an AccessNotifyTask with them. dnsResolved
 * stores each answer both in the database and in FilterManager.dnsCache, which is where
 * logPacket's later lookups can find a name for an address. Both callbacks take their context from
 * YfwVpnService.instance.
 */
package ye.mtit.yfw.vpn;

import app.apps.AppInfo;
import app.model.AccessNotifyTask;
import app.model.FilterManager;

import ye.mtit.yfw.database.DatabaseChooser;
import ye.mtit.yfw.service.YfwVpnService;

/**
 * The JNI side of the native packet engine libyfw, loaded by App. One handle per init; run blocks
 * on the tun descriptor until stop is called for the same handle.
 */
public class Nat {

    public native long init(int sdk);

    public native void pcap(String file, int recordSize, int fileSize);

    public native void socks5(String host, int port, String user, String pass);

    public native void start(long handle, int logLevel, boolean nativeLog);

    public native void run(long handle, int tun);

    public native void stop(long handle);

    public native void clear(long handle);

    public native void done(long handle);

    public native int getMtu();

    /**
     * Called by the engine, on its own thread, for each connection it allowed or blocked: the
     * connection is logged (when the app's logs are on) under the name its address was resolved
     * from, and the app's warn-mode or the matched filter list's notice is posted.
     */
    public void logPacket(Packet packet) {
        YfwVpnService service = YfwVpnService.instance;
        FilterManager manager = FilterManager.getInstance(service);
        // The name found here is what both the filter match below and the logged entry use.
        String hostname = FilterManager.resolveHostname(service, packet.daddr, true);
        String filterId = manager.matchFilterForHosts(hostname, packet.daddr, false);
        AppInfo app = FilterManager.getAppEntry(service, packet.uid, false);
        // run() is called directly rather than scheduled, so the task completes on the engine's
        // thread before this callback returns.
        new AccessNotifyTask(manager, service, packet, hostname, DatabaseChooser.getInstance(service), true,
                filterId, app.warnEnabled, -1, service.activeNetworkType, app.logsEnabled).run();
    }

    /**
     * Called by the engine for each DNS answer: the address is kept with the name asked for, so
     * later connections to it are logged under that name.
     */
    public void dnsResolved(DnsRecord record) {
        YfwVpnService service = YfwVpnService.instance;
        DatabaseChooser.getInstance(service).getDnsRecordDao().insertAll(record);
        FilterManager.dnsCache.put(record.Resource, record);
    }
}
