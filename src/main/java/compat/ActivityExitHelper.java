/*
 * Static exit helpers: a shared exitCode field, and Impl.exit, which closes the given activity's
 * whole task stack in one call.
 */
package compat;

import android.app.Activity;

public final class ActivityExitHelper {

    // Read by the caller before it exits; nothing sets it, so it stays 0.
    public static int exitCode;

    public static final class Impl {

        // Closes the activity and every one below it in the task.
        public static void exit(Activity activity) {
            activity.finishAffinity();
        }
    }
}
