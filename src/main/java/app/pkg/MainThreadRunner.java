/*
 * Posts the runnable to the main looper's queue, so it runs later on the UI thread.
 */
package app.pkg;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadRunner{

    public static void runOnMainThread(Runnable runnable){
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
