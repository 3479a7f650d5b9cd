// Stands in for an R8 API outline class (minified n0.c_2) whose h(RemoteViews) the service calls
// on API 31+ before filling the notification's widget views. What the outlined call set is not
// known from the callers, so h leaves the views as they are.
package n0;

import android.widget.RemoteViews;

public final class c_2 {

    public static void h(RemoteViews views) {
    }
}
