/*
 * Wraps epoch milliseconds in a Date.
 */
package app.pkg;

import java.util.Date;

public final class TimeUtils {

    // Epoch milliseconds, as PackageInfo's install and update times are.
    public static Date toDate(long millis) {
        return new Date(millis);
    }
}
