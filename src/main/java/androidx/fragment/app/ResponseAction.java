/*
 * Reads a finished API response on the thread that runs this and reports to the ResponseCallback;
 * for kind 3 exactly one of onSuccess or onHttpError is called.
 */
package androidx.fragment.app;

import java.io.IOException;

import app.net.ResponseCallback;

import okhttp3.Response;

/**
 * Runnable chosen by kind. 3: reads an API answer's body and hands it to onSuccess; a body that
 * breaks off counts as an HTTP error.
 */
public final class ResponseAction implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public ResponseAction(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                ResponseCallback callback = (ResponseCallback) target;
                String body;
                try {
                    // OkHttp's string() reads the whole body into memory and closes it, so the
                    // body can be read only once.
                    body = ((Response) value).body().string();
                } catch (IOException e) {
                    callback.onHttpError();
                    return;
                }
                callback.onSuccess(body);
                return;
            }
            default:
        }
    }
}
