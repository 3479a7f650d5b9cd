// Stands in for androidx.core.app.NotificationCompat.Style: applies itself to the framework
// Notification.Builder when o_2.a() builds.
package c0;

import android.app.Notification;

public abstract class Style {

    public abstract void apply(Notification.Builder builder);
}
