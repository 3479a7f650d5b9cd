// Stands in for androidx.core.app.NotificationCompat.Builder (minified o_2), building through the
// framework Notification.Builder. Fields: u the notification (icon, when, flags), d/c title and
// text, k sub text, g content intent, p colour, l group, m group summary, n category,
// q visibility, i show-when, v silent, r custom content view, b actions, s style.
// Methods: d title, c text, f style, e(flag, on) set a flag, a build, static b limits a text.
package c0;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import java.util.ArrayList;

public class o_2 {

    // Texts longer than this are cut, as the library does.
    public static final int MAX_LENGTH = 5 * 1024;

    public final Context context;
    public final String channelId;
    public final Notification u = new Notification();
    public final ArrayList<m_2> b = new ArrayList<>();
    public CharSequence titleText;
    public CharSequence contentText;
    public CharSequence k;
    public PendingIntent g;
    public int p;
    public String l;
    public boolean m;
    public String n;
    public int q;
    public boolean i = true;
    public boolean v;
    public RemoteViews r;
    public Style s;

    public o_2(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        u.when = System.currentTimeMillis();
    }

    public static CharSequence b(CharSequence text) {
        if (text != null && text.length() > MAX_LENGTH) {
            return text.subSequence(0, MAX_LENGTH);
        }
        return text;
    }

    public o_2 d(CharSequence title) {
        titleText = b(title);
        return this;
    }

    public o_2 c(CharSequence text) {
        contentText = b(text);
        return this;
    }

    public o_2 f(Style style) {
        s = style;
        return this;
    }

    public void e(int flag, boolean on) {
        if (on) {
            u.flags |= flag;
        } else {
            u.flags &= ~flag;
        }
    }

    @SuppressWarnings("deprecation")
    public Notification a() {
        Notification.Builder nb = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        nb.setSmallIcon(u.icon)
                .setWhen(u.when)
                .setShowWhen(i)
                .setContentTitle(titleText)
                .setContentText(contentText)
                .setSubText(k)
                .setContentIntent(g)
                .setColor(p)
                .setGroup(l)
                .setGroupSummary(m)
                .setCategory(n)
                .setVisibility(q);
        if (r != null) {
            nb.setContent(r);
        }
        if (v) {
            if (Build.VERSION.SDK_INT >= 31) {
                nb.setSilent(true);
            } else {
                nb.setSound(null).setVibrate(null).setOnlyAlertOnce(true);
            }
        }
        for (m_2 action : b) {
            nb.addAction(new Notification.Action.Builder(0, action.title, action.intent).build());
        }
        if (s != null) {
            s.apply(nb);
        }
        Notification notification = nb.build();
        notification.flags |= u.flags;
        return notification;
    }
}
