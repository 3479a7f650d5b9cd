/*
 * Static helpers with no state that create notification channels and builders, activity
 * PendingIntents, and post notifications. The usual order is createNotificationBuilder, which
 * registers the channel on Android 8 and later before returning a builder bound to its id, then
 * build, then notifyIfPermitted with the caller's own notification id.
 */
package app.notify;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import ye.mtit.yfw.R;

public final class NotificationHelper {

    /**
     * The channel id is the package name, "_" and the given id: settings screens and
     * DisableWarnReceiver find channels by that form. A non-empty group puts the channel in a
     * group of that name. The builder starts with the app's notification icon.
     */
    public static NotificationCompat.Builder createNotificationBuilder(Context context, String id, String name, String group, String description, int importance) {
        // Example: id "alerts" in a package named p gives the channel id "p_alerts", so each id
        // maps to exactly one channel.
        String channelId = context.getPackageName() + "_" + id;
        // Channels exist only from API 26; on earlier versions the channel id is only passed to
        // the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            NotificationChannel channel = new NotificationChannel(channelId, name, importance);
            // group and description are dereferenced, so callers pass "" rather than null to skip
            // either step.
            if (!group.isEmpty()) {
                manager.createNotificationChannelGroup(new NotificationChannelGroup(group, group));
                channel.setGroup(group);
            }
            if (!description.isEmpty()) {
                channel.setDescription(description);
            }
            // Registering an id that already exists does not add a second channel, so this can run
            // on every build.
            manager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        // Sets the small icon straight on the builder's pending notification, which has the same
        // effect as setSmallIcon.
        builder.mNotification.icon = R.drawable.ic_notify;
        return builder;
    }

    public static PendingIntent createActivityPendingIntent(Context context, Class<?> activity) {
        // Request code 0 with FLAG_UPDATE_CURRENT means every call for the same activity shares
        // one PendingIntent. FLAG_IMMUTABLE exists from API 23 and is required for targets from
        // API 31.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getActivity(context, 0, new Intent(context, activity), flags);
    }

    // From Android 13 (API 33) posting needs the runtime notification permission.
    public static void notifyIfPermitted(Context context, Notification notification, int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Posting again with an id that is already shown replaces that notification instead of
        // adding one.
        context.getSystemService(NotificationManager.class).notify(id, notification);
    }
}
