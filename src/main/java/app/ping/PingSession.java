package app.ping;

import blocklist.FilterList;

public final class PingSession implements Pinger.PingCallback {
    public final PingSessionManager manager;
    public final FilterList stats;
    public final String host;
    public double totalRtt;
    // Replies received so far; the average RTT is over these, not over the attempts.
    public int replies;

    public PingSession(final PingSessionManager manager, final FilterList stats, final String host) {
        this.manager = manager;
        this.stats = stats;
        this.host = host;
        this.totalRtt = 0.0;
    }


    public final void complete(final int result) {
        FilterList stats = this.stats;
        // rank takes the outcome code, such as -2 after a failed poll.
        stats.rank = result;
        // The manager removes the session for this host and updates the list.
        manager.finishSession(host, stats);
    }
}
