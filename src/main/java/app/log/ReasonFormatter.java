/*
 * Turns a stored blocked-reason number into display text by indexing the blocked_reasons string
 * array and filling the name into the chosen entry.
 */
package app.log;

import android.content.Context;

import ye.mtit.yfw.R;

public final class ReasonFormatter {

    /**
     * The text of a blocked reason (1 to 10, as AppLog.blockedReason), with name (the app's or
     * the filter list's) in it; empty for 0, an allowed connection.
     */
    public static String format(Context context, int reason, String name) {
        if (reason == 0) {
            return "";
        }
        // Reason 1 reads element 0. A reason below 0, or one past the array's length, throws
        // ArrayIndexOutOfBoundsException.
        return String.format(context.getResources().getStringArray(R.array.blocked_reasons)[reason - 1], name);
    }
}
