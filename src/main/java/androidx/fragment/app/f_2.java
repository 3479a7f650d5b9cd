package androidx.fragment.app;

import app.net.ResponseCallback;

/**
 * Runnable chosen by kind (R8 merged these under this name). 5: an API request failed on the way
 * (no answer), reported as an HTTP error.
 */
public final class f_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public f_2(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5:
                ((ResponseCallback) target).onHttpError();
                return;
            case 8:
                // Pinger: the ICMP socket it was given is not valid.
                ((app.ping.PingSession) ((app.ping.Pinger) target).callback).complete(-6);
                return;
            default:
        }
    }
}
