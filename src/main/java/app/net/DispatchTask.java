package app.net;

import app.ping.Pinger;
import app.ping.PingSession;

import java.io.IOException;

/**
 * Deferred error report for the main thread. The owner must be the type its kind expects, or the
 * cast throws ClassCastException.
 */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final int code;

    @Override
    public final void run() {
        int kind = this.kind;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                ResponseCallback callback = (ResponseCallback) owner;
                callback.getClass();
                RuntimeException e = new IllegalStateException("error with code = " + code);
                callback.onHttpError();
                break;
            // Every kind other than 0 is a ping send failure, completed with status -3.
            default:
                Pinger pinger = (Pinger) owner;
                short pollInEvents = Pinger.pollInEvents;
                pinger.getClass();
                IOException e2 = new IOException("sendto() failed");
                ((PingSession) pinger.callback).complete(-3);
                break;
        }
    }

    public DispatchTask(int code, int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
        this.code = code;
    }
}
