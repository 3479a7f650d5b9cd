package reports;

import android.system.ErrnoException;
import android.util.Log;

import app.ping.Pinger;

/**
 * Posted on the main handler when one ping attempt fails with an errno; the pinger goes on with the
 * next attempt, so this only reports it.
 */
public final class ErrnoReport implements Runnable {
    public final Pinger pinger;
    public final ErrnoException error;
    public final int index;

    public ErrnoReport(Pinger pinger, ErrnoException error, int index) {
        this.pinger = pinger;
        this.error = error;
        this.index = index;
    }

    @Override
    public final void run() {
        Log.w("Pinger", "ping " + index + " to " + pinger.address.getHostAddress() + " failed: " + error.getMessage());
    }
}
