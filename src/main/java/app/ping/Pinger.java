package app.ping;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;
import android.system.StructPollfd;

import compat.OsApi26;

import app.net.DispatchTask;

import failures.FailureTask;

import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.nio.ByteBuffer;

import reports.ErrnoReport;

import tasks.IndexedTask;

public final class Pinger implements Runnable {
    public final InetAddress address;
    public final int count;
    public final Pinger.PingCallback callback;
    /**
     * Falls back to 1 when the platform constant reads 0.
     */
    public static final short pollInEvents = (short) (OsConstants.POLLIN == 0 ? 1 : OsConstants.POLLIN);
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public IcmpPacket packet;
    public int failureCount = 0;
    // Set by stopPinger; the run ends before its next packet.
    public volatile boolean stopped = false;

    public interface PingCallback {}

    public final void stopPinger() {
        stopped = true;
    }

    public Pinger(final InetAddress address, final int count, final Pinger.PingCallback callback) {
        this.address = address;
        this.count = count;
        this.callback = callback;
        // Type 128 is the ICMPv6 echo request and 8 the IPv4 one.
        this.packet =
                new IcmpPacket(address instanceof Inet6Address
                        ? (byte) 128
                        : (byte) 8,
                        "abcdefghijklmnopqrstuvwabcdefghi".getBytes());
    }

    // sets the IP type of service of the socket
    public static void setTosOption(final FileDescriptor fd) throws ErrnoException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            OsApi26.setsockoptLowDelay(fd, OsConstants.IPPROTO_IP, OsConstants.IP_TOS);
        else {
            try {
                // Below O, the int setsockopt is reached by reflection; failures are only logged.
                Os.class
                        .getMethod(
                                "setsockoptInt",
                                FileDescriptor.class,
                                int.class,
                                int.class,
                                int.class
                        ).invoke(null, fd, OsConstants.IPPROTO_IP, OsConstants.IP_TOS, 16);
            } catch (final IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    @Override public final void run() {
        final Pinger.PingCallback pingCallback = callback;
        Handler looper = mainHandler;
        final int sockDomain, sockProto;
        final InetAddress addr = address;
        // Each reply is waited for at most 4 seconds.
        int timeout_milliseconds = 4000;
        if (addr instanceof Inet6Address) {
            sockDomain = OsConstants.AF_INET6;
            sockProto = OsConstants.IPPROTO_ICMPV6;
        } else {
            sockDomain = OsConstants.AF_INET;
            sockProto = OsConstants.IPPROTO_ICMP;
        }
        try {
            // A datagram ICMP socket, not a raw one.
            final FileDescriptor local_fd = Os.socket(sockDomain, OsConstants.SOCK_DGRAM, sockProto);
            if (local_fd.valid()) {
                try {
                    setTosOption(local_fd);
                    final StructPollfd pollfd = new StructPollfd();
                    pollfd.fd = local_fd;
                    pollfd.events = pollInEvents;
                    final StructPollfd[] fds = {pollfd};

                    int i = 0;
                    while (i < count && !stopped) {
                        final ByteBuffer b = this.packet.encode();
                        // The receive buffer matches the sent packet's length.
                        final byte[] buf = new byte[b.limit()];
                        long rx_timestamp;
                        try {
                            final long tx_timestamp = System.currentTimeMillis();
                            int tx_bytes = Os.sendto(local_fd, b, 0, addr, 7);
                            if (tx_bytes < 0) {
                                // A negative send count ends the run early.
                                looper.post(new DispatchTask(i, 1, this));
                                break;
                            }
                            int ret = Os.poll(fds, timeout_milliseconds);
                            rx_timestamp = System.currentTimeMillis();
                            if (ret < 0) {
                                looper.post(new PollFailedRunnable(this, i));
                                break;
                            }
                            // Any revents other than exactly POLLIN counts as a miss; more than 3
                            // misses in a row end the run.
                            if (pollfd.revents != pollInEvents) {
                                if (++failureCount > 3) {
                                    looper.post(new IndexedTask(i, 1, this));
                                    break;
                                }
                            } else {
                                // Cleared so the next poll is not read with a stale result.
                                pollfd.revents = 0;
                                Os.recvfrom(local_fd, buf, 0, buf.length, 64, null);
                                // A reply resets the run of misses.
                                failureCount = 0;
                                // The RTT is wall-clock time from before the send to after the
                                // poll.
                                looper.post(new RttUpdateRunnable(this, rx_timestamp - tx_timestamp, i));
                            }
                            try {
                                Thread.sleep(750); // ping interval
                            } catch (final InterruptedException e) {e.printStackTrace();}
                            i++;
                        } catch (final ErrnoException e) {
                            looper.post(new ErrnoReport(this, e, i));
                            // A failed attempt counts too, so a lasting errno (e.g. no route) ends
                            // the run after count attempts instead of retrying the same index.
                            i++;
                        }
                    }
                    // The socket is closed before the completion callback is posted.
                    Os.close(local_fd);
                    looper.post(new androidx.activity.ResultAction(pingCallback, 18));
                    return;
                } catch (final Throwable e) {
                    // Any failure also closes the socket and posts a callback before rethrowing.
                    Os.close(local_fd);
                    looper.post(new androidx.activity.UpdateAction(pingCallback, 14));
                    throw e;
                }
            }
            // An invalid descriptor is handed to the main handler without being used.
            looper.post(new androidx.fragment.app.NetworkAction(8, this, local_fd));
        } catch (final ErrnoException | IOException e) {
            // Socket creation and I/O failures are reported on the main handler.
            looper.post(new FailureTask(3, this, e));
        }
    }
}
