package compat;

import android.app.Activity;

public final class ActivityExitHelper {

    // R8 leftover that the caller reads before use; its value has no meaning.
    public static int exitCode;

    public static final class Impl {

        // Closes the activity and every one below it in the task.
        public static void exit(Activity activity) {
            activity.finishAffinity();
        }
    }
}
