// Stands in for androidx.core.app.NotificationCompat.Action (minified m_2): a title and the
// intent sent when it is tapped.
package c0;

import android.app.PendingIntent;

public class m_2 {

    public final CharSequence title;
    public final PendingIntent intent;

    public m_2(CharSequence title, PendingIntent intent) {
        this.title = o_2.b(title);
        this.intent = intent;
    }
}
