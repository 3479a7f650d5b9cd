// Stands in for androidx.core.app.NotificationManagerCompat (minified u_2): a = notify.
package c0;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public class u_2 {

    public final NotificationManager manager;

    public u_2(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void a(int id, Notification notification) {
        manager.notify(id, notification);
    }
}
