// Stands in for androidx.core.app.NotificationCompat.InboxStyle (minified p_2): made with its
// builder (a), whose style it becomes; b holds the lines.
package c0;

import android.app.Notification;

import java.util.ArrayList;

public class p_2 extends Style {

    public final o_2 a;
    public final ArrayList<CharSequence> b = new ArrayList<>();

    public p_2(o_2 builder) {
        this.a = builder;
        builder.f(this);
    }

    @Override
    public void apply(Notification.Builder builder) {
        Notification.InboxStyle style = new Notification.InboxStyle(builder);
        for (CharSequence line : b) {
            style.addLine(line);
        }
    }
}
