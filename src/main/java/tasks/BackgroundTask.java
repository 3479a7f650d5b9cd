package tasks;

import android.os.Handler;
import android.os.Looper;

/**
 * Work run on a background executor, with its result handed to the main thread. One instance may
 * run again; cancelled makes the main-thread part call onCancelled instead.
 */
public abstract class BackgroundTask implements Runnable {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public volatile boolean cancelled;

    public abstract Object doInBackground();

    public void onPostExecute(Object result) {
    }

    public void onCancelled() {
    }

    @Override
    public void run() {
        final Object result = doInBackground();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (cancelled) {
                    onCancelled();
                } else {
                    onPostExecute(result);
                }
            }
        });
    }
}
