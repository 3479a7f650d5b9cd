/*
 * Records one network access by an app and, when it warrants, raises a notification about it.
 * run() builds an AppLog from the packet and compares it with earlier logs for the same
 * destination, uid and network. From that it inserts a row, merges into a recent one or drops the
 * access, and then calls notifyIfRemote. notifyIfRemote picks a filter-list notice, a warn-mode
 * notice or both, and posts showNotification to the main looper. There the text, actions and inbox
 * lines are built, and the filter form also updates FilterManager's shared recent-host lists.
 */
package app.model;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import app.apps.AppInfo;
import app.filter.FilterRule;
import app.locale.LocaleManager;
import app.log.dao.AppLog;
import app.log.dao.AppLogConnection;
import app.notify.NotificationHelper;
import prefs.AppPrefs;
import prefs.PrefsWriter;
import app.ui.UiUtils;
import app.pkg.DateUtils;
import app.pkg.MainThreadRunner;

import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import ye.mtit.yfw.R;
import ye.mtit.yfw.database.DatabaseChooser;
import ye.mtit.yfw.service.YfwVpnService;
import ye.mtit.yfw.ui.activity.LogsActivity;
import ye.mtit.yfw.vpn.Packet;

/**
 * Each instance carries one packet's context in final fields, read both on the thread that calls
 * run() and, through posted lambdas, on the main thread.
 */
public final class AccessNotifyTask implements Runnable {
    public final FilterManager manager;
    public final Packet packet;
    public final Context context;
    public final DatabaseChooser database;
    public final boolean notifyEnabled;
    public final boolean logFiltered;
    public final String hostname;

    /**
     * Id of the filter rule that matched this packet, or null; used only for the filter-list
     * notice, and only when logFiltered is set and the packet was blocked.
     */
    public final String filterId;
    /**
     * A value of -1 is logged as session 0 by run().
     */
    public final int sessionId;
    public final int protocol;
    /**
     * When false, run() skips the IP-set update and every log write except in insert-all mode, but
     * still decides and raises notices.
     */
    public final boolean persist;

    public AccessNotifyTask(FilterManager manager, YfwVpnService context, Packet packet, String hostname, DatabaseChooser database, boolean logFiltered, String filterId, boolean notifyEnabled, int sessionId, int protocol, boolean persist) {
        this.manager = manager;
        this.context = context;
        this.packet = packet;
        this.hostname = hostname;
        this.database = database;
        this.logFiltered = logFiltered;
        this.filterId = filterId;
        this.notifyEnabled = notifyEnabled;
        this.sessionId = sessionId;
        this.protocol = protocol;
        this.persist = persist;
    }

    /**
     * The two checks below are independent, so one packet can raise both a filter-list notice and
     * a warn-mode notice. run() passes false for merged or insert-all entries, and otherwise
     * whether no app had reached this destination before.
     */
    public final void notifyIfRemote(boolean newConnection) {
        final String rule;
        // The filter-list notice needs filter logging on, a matching rule id and a blocked packet;
        // the rule must still be in FilterManager.filters with its own notifyEnabled set.
        if (logFiltered && (rule = filterId) != null && !packet.allowed) {
            final FilterRule filterRule = manager.filters.get(rule);
            if (filterRule != null && filterRule.notifyEnabled) {
                // Posting to the main looper means showNotification runs after this method
                // returns, on a different thread from run().
                new Handler(Looper.getMainLooper()).post(() -> showNotification(newConnection, filterRule));
            }
        }
        if (notifyEnabled) {
            final String remoteIp = packet.daddr;
            // Warn mode reports every blocked packet, but an allowed one only when it is a new
            // connection.
            if (!packet.allowed || newConnection) {
                boolean isLocal = false;
                try {
                    // Site-local covers private ranges such as 10.x, 172.16–31.x and 192.168.x,
                    // which raise no warn notice. If the address cannot be parsed the exception is
                    // only printed and isLocal stays false, so the notice still goes out.
                    final InetAddress address = InetAddress.getByAddress(InetAddress.getByName(remoteIp).getAddress());
                    if (address.isSiteLocalAddress()) {
                        isLocal = true;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (!isLocal) {
                    new Handler(Looper.getMainLooper()).post(() -> showNotification(newConnection, null));
                }
            }
        }
    }

    @SuppressLint({"UnspecifiedImmutableFlag", "WrongConstant", "MissingPermission"})
    public final void showNotification(final boolean newConnection, final FilterRule filterRule) {
        final boolean filterNotification = filterRule != null;
        final AppInfo entry = FilterManager.getAppEntry(context, packet.uid, false);

        // Channel ids are the rule id prefixed with filterlist_, or the bare uid, so each rule and
        // each app gets its own channel.
        final String channelId = filterNotification ? "filterlist_" + filterRule.id : String.valueOf(packet.uid);
        final String channelName = filterNotification ? filterRule.getTitle(AppPrefs.getLanguage()) : entry.name;
        final String channelCategory = filterNotification ? "filterlist" : "warn_mode";
        final String channelDescription = filterNotification ? context.getString(R.string.filter_lists) : context.getString(R.string.mode_warn);
        // low importance for filter lists, default for warn mode
        final int importance = filterNotification ? NotificationManager.IMPORTANCE_LOW : NotificationManager.IMPORTANCE_DEFAULT;

        final NotificationCompat.Builder builder = NotificationHelper.createNotificationBuilder(context, channelId, channelName, channelCategory, channelDescription, importance);

        if (filterNotification) {
            // Both silence preferences default to true, so notices are silent unless the user
            // turns that off.
            if (PrefsWriter.getBoolean("silent_lsit_notification", true)) {
                builder.mSilent = true;
            }
        } else {
            if (PrefsWriter.getBoolean("silent_app_notification", true)) {
                builder.mSilent = true;
            }
        }

        builder.mNotification.icon = R.drawable.ic_notify;
        builder.mGroupKey = "AccessAttempt";

        builder.mCategory = "status";
        // VISIBILITY_SECRET keeps the notice off the lock screen.
        builder.mVisibility = Notification.VISIBILITY_SECRET;

        int id;
        final String isAccess = hostname.replace("www.", "");
        if (filterNotification) {
            final String str = String.format(context.getString(newConnection ? R.string.filter_list_connection_new_desc : R.string.filter_list_connection_desc), isAccess, entry.name);
            final String title = filterRule.getTitle(AppPrefs.getLanguage());
            final String filterId = filterRule.id;

            builder.setContentTitle(title);
            builder.mColor = ContextCompat.getColor(context, R.color.colorAccent);
            builder.mSubText = NotificationCompat.Builder.limitCharSequenceLength(context.getString(R.string.filter_lists));
            builder.setContentText(str);
            final NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            style.bigText(str);
            builder.setStyle(style);
            try {
                id = filterId.hashCode();
            } catch (final NumberFormatException ex) {
                id = filterId.hashCode();
            }
            // Filter notice ids are the filter id's hash, made non-negative, plus 100000, above the
            // warn-mode ids. The same id is the request code of both pending intents, so a repeat
            // replaces the earlier notice and its actions.
            id = (id & Integer.MAX_VALUE) % (Integer.MAX_VALUE - 100000) + 100000;

            final Intent action = new Intent("ye.mtit.yfw.disable_filter");
            action.putExtra("EXTRA_UID", packet.uid);
            action.putExtra("EXTRA_FILTER_ID", filterId);
            action.putExtra("EXTRA_NOTIFICATION", id);

            final String disable = context.getString(R.string.disable_filter_list);
            // FLAG_IMMUTABLE exists only from API 23. Every app that this rule blocks shares the
            // request code, so FLAG_UPDATE_CURRENT puts this packet's extras on the shared intent.
            final PendingIntent disableIntent = PendingIntent.getBroadcast(context, id, action, PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));

            builder.mActions.add(new NotificationCompat.Action(disable, disableIntent));
        } else {
            final String str;
            if (newConnection) {
                str = String.format(context.getString(R.string.new_internet_access), isAccess);
            } else {
                str = String.format(context.getString(packet.allowed ? R.string.access_connected : R.string.access_attempt), isAccess);
            }

            builder.setContentTitle(entry.name);
            builder.mSubText = NotificationCompat.Builder.limitCharSequenceLength(context.getString(R.string.mode_warn));
            builder.setContentText(str);
            final NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            style.bigText(str);
            builder.setStyle(style);

            // Warn ids are uid + 10000, e.g. uid 10123 gives 20123, so each app has one notice
            // that every new report replaces.
            id = packet.uid + 10000;

            final Intent action = new Intent("ye.mtit.yfw.disable_warn_mode");
            action.putExtra("EXTRA_UID", packet.uid);
            action.putExtra("EXTRA_NOTIFICATION", id);

            final String disable = context.getString(R.string.disable_warn_mode);
            // Without FLAG_UPDATE_CURRENT an existing pending intent for this id keeps its old
            // extras, which are the same uid and id as here.
            final PendingIntent disableIntent = PendingIntent.getBroadcast(context, id, action, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);

            builder.mActions.add(new NotificationCompat.Action(disable, disableIntent));
        }

        // Tapping opens LogsActivity; only the warn form passes the uid, as a string, and the
        // filter form passes no uid extra.
        final Intent activity = new Intent(context, LogsActivity.class);
        if (!filterNotification) {
            activity.putExtra("EXTRA_UID", Integer.toString(packet.uid));
        }

        int pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntentFlags |= PendingIntent.FLAG_IMMUTABLE;
        }

        // Activity and broadcast pending intents differ by type, so sharing the request code id
        // does not make one replace the other.
        builder.mContentIntent = PendingIntent.getActivity(context, id, activity, pendingIntentFlags);

        // Building the InboxStyle on the builder makes it the builder's style; its line list,
        // filled below, is what the expanded notice shows.
        final NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle(builder);

        final ArrayList<CharSequence> lines = inboxStyle.mTexts;

        if (filterNotification) {
            // recentHosts is shared across all tasks and keyed by rule id; it is updated here on
            // the main thread.
            ArrayList<RecentEntry> recent = manager.recentHosts.get(filterRule.id);
            if (recent == null) {
                recent = new ArrayList<>();
            }

            final RecentEntry entry1 = new RecentEntry(isAccess, entry.uid, newConnection);
            // Removing an equal entry first, as RecentEntry's equals decides, moves a repeat to
            // the front instead of listing it twice; the cap then drops the oldest when an eighth
            // is added.
            recent.remove(entry1);
            recent.add(0, entry1);
            if (recent.size() > 7) {
                recent.remove(recent.size() - 1);
            }

            manager.recentHosts.put(filterRule.id, recent);

            final boolean darkTheme = UiUtils.isDarkMode(context);

            // Each line is the app name, ' -> ', then the host, always coloured red because every
            // host in this list was blocked. The blocked suffix is added only in dark theme; the
            // new suffix marks new connections.
            for (final RecentEntry item : recent) {
                final AppInfo appItem = FilterManager.getAppEntry(context, item.uid, false);

                String customStr = String.format("%s -> %s", appItem.name, item.host);

                if (darkTheme) {
                    customStr += ' ' + context.getString(R.string.blocked_suffix);
                }

                if (item.isNew) {
                    customStr += ' ' + context.getString(R.string.new_suffix);
                }

                final SpannableString summaryText1 = new SpannableString(customStr);
                final int color = ContextCompat.getColor(context, R.color.accentRed);

                // change the color
                summaryText1.setSpan(new ForegroundColorSpan(color), 0, customStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                lines.add(NotificationCompat.Builder.limitCharSequenceLength(summaryText1));
            }
        } else {
            // Lists this uid's latest new or blocked logs since local midnight.
            final List<AppLog> logs = database.getLogDao().findRecentNewOrBlockedByUid(packet.uid, DateUtils.startOfDay(System.currentTimeMillis()).getTime());
            if (logs != null && !logs.isEmpty()) {

                // Times follow the device's 12- or 24-hour setting, e.g. 14:05:09 or 2:05:09 PM,
                // in the app's chosen locale.
                final java.text.DateFormat format = new SimpleDateFormat(DateFormat.is24HourFormat(context) ? "HH:mm:ss" : "h:mm:ss a", LocaleManager.getLocale());
                final boolean darkTheme = UiUtils.isDarkMode(context);

                for (final AppLog log : logs) {
                    String customStr = String.format("%s - %s", format.format(new Date(log.time)), log.destination.replace("www.", ""));

                    // Only blocked logs (enabled false) are marked and coloured red; as above, the
                    // blocked suffix appears only in dark theme.
                    if (!log.enabled && darkTheme) {
                        customStr += ' ' + context.getString(R.string.blocked_suffix);
                    }
                    if (log.newConnectionAllTime) {
                        customStr += ' ' + context.getString(R.string.new_suffix);
                    }

                    final SpannableString summaryText1 = new SpannableString(customStr);

                    if (!log.enabled) {
                        final int color = ContextCompat.getColor(context, R.color.accentRed);

                        // change the color
                        summaryText1.setSpan(new ForegroundColorSpan(color), 0, customStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }
                    lines.add(NotificationCompat.Builder.limitCharSequenceLength(summaryText1));
                }
            }

        }

        // Any exception from building or posting the notice is printed and swallowed.
        if (id > 0) {
            try {
                final NotificationManagerCompat notificationManager = new NotificationManagerCompat(context);
                notificationManager.notify(id, Objects.requireNonNull(inboxStyle.mBuilder.build()));
            } catch (final Throwable t) {
                t.printStackTrace();
            }
        }
    }

    @Override
    public void run() {

        final int sessionId = this.sessionId == -1 ? 0 : this.sessionId;
        final AppLog entry = new AppLog(packet, hostname, protocol, sessionId);
        final DatabaseChooser db = database;
        final AppLog lastEntry = db.getLogDao().findLatestByDestination(entry.destination);
        final AppLog entry1 = db.getLogDao().findLatestByDestinationAndUid(entry.uid, entry.destination);
        final AppLog entry2 = db.getLogDao().findLatestByDestinationUidNetwork(entry.destination, entry.uid, entry.networkType, entry.enabled);

        // Example: app A reached a host yesterday and app B reaches it now; B's entry is new but
        // not new all-time, since A's log exists.
        entry.newConnection = entry2 == null && entry1 == null;
        entry.newConnectionAllTime = entry.newConnection && lastEntry == null;

        if (entry.isDomain) {
            // For domain entries, the IPs seen for the name are kept in AppPrefs under the name
            // itself; the set is written back only when persist is on and this IP is not in it
            // yet.
            final HashSet<String> ipSet = AppPrefs.getStringSet(entry.destination);
            if (persist && ipSet.add(packet.daddr)) {
                AppPrefs.putStringSet(entry.destination, ipSet);
            }
        }

        // In insert-all mode each access gets its own row with no merging, even when persist is
        // off. The notice is raised with newConnection false, so here only blocked packets can
        // raise a warn notice.
        if (androidx.activity.AppGlobals.insertAllLogs) {
            final long pref_id = db.getLogDao().insertAppLog(entry);
            entry.id = pref_id;

            db.getLogDao().insertConnections(new AppLogConnection(pref_id, packet));

            notifyIfRemote(false);

            final FilterManager.UpdateListener listener = manager.updateListener;
            if (listener != null) {
                // The listener is cast to LogsActivity.LogsUpdateListener, so any registered
                // listener must be of that type; the reload runs on the main thread.
                MainThreadRunner.runOnMainThread(new androidx.activity.LoadAction((LogsActivity.LogsUpdateListener) listener, 10));
            }

            return;
        }

        long interval = 0;
        if (entry2 != null) {
            interval = entry.time - entry2.time;
        }
        // ultima entry
        if (entry2 != null && interval <= TimeUnit.MINUTES.toMillis(10)) {
            if (interval > TimeUnit.MINUTES.toMillis(7)) {
                if (persist) {
                    entry2.connectedCount++;
                    // Moving entry2's time forward restarts the window from this access, so steady
                    // traffic merges into one row at most every 7 to 10 minutes.
                    entry2.time = entry.time;
                    entry2.sessionId = entry.sessionId;
                    db.getLogDao().updateAppLog(entry2);

                    db.getLogDao().insertConnections(new AppLogConnection(entry2.id, packet));

                    final FilterManager.UpdateListener listener = manager.updateListener;
                    if (listener != null) {
                        MainThreadRunner.runOnMainThread(new androidx.activity.LoadAction((LogsActivity.LogsUpdateListener) listener, 10));
                    }
                }

                // A merged access always notifies as not new, so only a blocked packet can raise a
                // warn notice here.
                notifyIfRemote(false);
            }

            return;
        }

        if (persist) {
            final long prefId = db.getLogDao().insertAppLog(entry);
            entry.id = prefId;

            db.getLogDao().insertConnections(new AppLogConnection(prefId, packet));

            final FilterManager.UpdateListener listener = manager.updateListener;
            if (listener != null) {
                MainThreadRunner.runOnMainThread(new androidx.activity.LoadAction((LogsActivity.LogsUpdateListener) listener, 10));
            }
        }

        // A fresh row notifies with newConnectionAllTime, so an allowed packet raises a warn
        // notice only for a destination no app has reached before.
        notifyIfRemote(entry.newConnectionAllTime);
    }
}
