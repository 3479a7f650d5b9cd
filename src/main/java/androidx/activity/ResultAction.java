/*
 * Reports the end of background work back to its owner, chosen by kind: a filter refresh failure
 * goes to its callback or fetcher listener as (false, false), a finished ping run closes its
 * session, and a rejected PIN resets the lock screen.
 */
package androidx.activity;

import app.dialog.ConfirmDialog.ConfirmCallback;
import app.net.FilterFetcher;

/**
 * Runnable chosen by kind. 13: a filter request could not be sent; 14: it failed on the way. Both
 * report a failed refresh.
 */
public final class ResultAction implements Runnable {
    public final Object target;
    public final int kind;

    public ResultAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 13: {
                ConfirmCallback callback = (ConfirmCallback) target;
                // Refreshes started without a callback (automatic updates) report nothing.
                if (callback != null) callback.onResult(false, false);
                return;
            }
            case 14:
                ((FilterFetcher) target).listener.onResult(false, false);
                return;
            case 18: {
                // A ping run ended: its session finishes with the status it has (0, or the error
                // a failure posted before).
                app.ping.PingSession session = (app.ping.PingSession) target;
                // The session hands its own host and stats to its manager, so the manager gets
                // whatever status the run stored before this was posted.
                session.manager.finishSession(session.host, session.stats);
                return;
            }
            case 17: {
                // Removing the PIN, a wrong one was shown red: the input clears for a new try.
                ye.mtit.yfw.ui.activity.LockActivity activity = (ye.mtit.yfw.ui.activity.LockActivity) target;
                // Sets status 3 with no message first, then lets the PIN handler react to the
                // change.
                activity.updateStatus(true, 3, null);
                activity.onPinChanged();
                return;
            }
            // Unknown kinds do nothing.
            default:
        }
    }
}
