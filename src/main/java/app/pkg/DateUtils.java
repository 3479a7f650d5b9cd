/*
 * Turns an epoch time into a Date at the start of its day.
 */
package app.pkg;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    // Local midnight of the day that time falls on.
    public static Date startOfDay(long time) {
        // Calendar.getInstance uses the default time zone, so the same millis can give a different
        // midnight on a device set to another zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
