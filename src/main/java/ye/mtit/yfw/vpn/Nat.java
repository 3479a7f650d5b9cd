package ye.mtit.yfw.vpn;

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
}
