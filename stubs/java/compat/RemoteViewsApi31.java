// Stands in for the API 31 step that the service applies to its notification's widget views
// before filling them. What that step sets is not known from the callers, so apply leaves the
// views as they are.
package compat;

import android.widget.RemoteViews;

public final class RemoteViewsApi31 {

    public static void apply(RemoteViews views) {
    }
}
