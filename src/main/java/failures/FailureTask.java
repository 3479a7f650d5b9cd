/*
 * Runnable posted with a failure kind, the object it concerns and its error; run() acts on kind 3
 * alone, ending the Pinger's session through its callback, and ignores every other kind.
 */
package failures;

import app.ping.PingSession;
import app.ping.Pinger;

/**
 * Failure reports posted on the main handler, picked by kind. 3: Pinger could not open or use its
 * ICMP socket, so the session ends with status -4.
 */
public final class FailureTask implements Runnable {
    public final int kind;
    public final Object target;
    /**
     * Kept with the task; run() does not read it.
     */
    public final Exception error;

    public FailureTask(int kind, Object target, Exception error) {
        this.kind = kind;
        this.target = target;
        this.error = error;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3:
                ((PingSession) ((Pinger) target).callback).complete(-4);
                return;
            default:
        }
    }
}
