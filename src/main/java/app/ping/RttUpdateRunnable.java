package app.ping;

import app.list.DnsServersAdapter;

import blocklist.FilterList;

public final class RttUpdateRunnable implements Runnable {
    public final Pinger pinger;
    public final long rtt;
    public final int seq;

    public RttUpdateRunnable(final Pinger pinger, final long rtt, final int seq) {
        this.pinger = pinger;
        this.rtt = rtt;
        this.seq = seq;
    }

    @Override public final void run() {
        PingSession session = (PingSession)pinger.callback;
        // running average over the replies received so far
        double newTotalRtt = session.totalRtt + rtt;
        session.totalRtt = newTotalRtt;
        // Divided by the replies, not by seq+1: attempts that timed out add no RTT. RTTs 30 and 50
        // after a timeout at seq 0 give an average of 40.
        double averageRtt = newTotalRtt / ++session.replies;
        FilterList stats = session.stats;
        stats.rateLimit = averageRtt;
        // threshold keeps the lowest RTT seen and limit the highest.
        if (stats.threshold > rtt) stats.threshold = rtt;
        if (stats.limit < rtt) stats.limit = rtt;
        PingSessionManager.PingManagerListener listener = session.manager.listener;
        if (listener != null){
            DnsServersAdapter adapter = (DnsServersAdapter)listener;
            // Redraws only this server's row.
            adapter.notifyItemChanged(adapter.servers.indexOf(stats));
        }
    }
}
