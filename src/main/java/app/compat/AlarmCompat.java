/*
 * Schedules an exact wall-clock alarm that wakes the device, picking the call the running Android
 * version supports.
 */
package app.compat;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.os.Build;

public final class AlarmCompat {

    /**
     * Exact wake-up alarm, also in doze from Android 6 (API 23). From Android 12 (API 31) this
     * throws SecurityException when exact alarms are not allowed.
     */
    public static void schedule(AlarmManager manager, long triggerAtMillis, PendingIntent operation) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // RTC_WAKEUP reads triggerAtMillis as wall-clock time on the System.currentTimeMillis
            // scale and wakes the device when it fires.
            manager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, operation);
        } else {
            manager.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, operation);
        }
    }
}
