/*
 * A Runnable that delivers a failure signal to its owner. Kind 0 treats owner as a
 * ResponseCallback and calls onHttpError; any other kind treats it as a Pinger whose PingSession
 * completes with -3.
 */
package app.net;

import app.ping.Pinger;
import app.ping.PingSession;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final int code;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ResponseCallback callback = (ResponseCallback) owner;
                // getClass() throws a NullPointerException here if owner is null.
                callback.getClass();
                callback.onHttpError();
                break;
            default:
                Pinger pinger = (Pinger) owner;
                pinger.getClass();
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
