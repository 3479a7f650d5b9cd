package tasks;

import app.ping.PingSession;
import app.ping.Pinger;

/**
 * Reports posted on the main handler with the attempt index, picked by kind. 1: more than 3
 * pings in a row got no reply, so the session ends as timed out (-1).
 */
public final class IndexedTask implements Runnable {
    public final int index;
    public final int kind;
    public final Object target;

    public IndexedTask(int index, int kind, Object target) {
        this.index = index;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                ((PingSession) ((Pinger) target).callback).complete(-1);
                return;
            default:
        }
    }
}
