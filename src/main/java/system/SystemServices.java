package system;

import android.content.Context;

// The system services the screens ask for by name.
public final class SystemServices {

    public static Object getJobScheduler(Context context) {
        return context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }
}
