package androidx.activity;

import app.net.FilterFetcher;

/**
 * Runnable chosen by kind (R8 merged these under this name). 10: the server refused a filter
 * request (success false).
 */
public final class f_2 implements Runnable {
    public final Object target;
    public final int kind;

    public f_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 10:
                ((FilterFetcher.FilterParseTask) target).fetcher.listener.onResult(false, false);
                return;
            default:
        }
    }
}
