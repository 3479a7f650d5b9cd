// Stands in for androidx.core.app.NotificationCompat.BigTextStyle (minified n_2): e = bigText.
package c0;

import android.app.Notification;

public class n_2 extends Style {

    public CharSequence text;

    public n_2 e(CharSequence text) {
        this.text = o_2.b(text);
        return this;
    }

    @Override
    public void apply(Notification.Builder builder) {
        new Notification.BigTextStyle(builder).bigText(text);
    }
}
