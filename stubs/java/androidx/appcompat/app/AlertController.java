// Stands in for androidx.appcompat.app.AlertController; only its AlertParams is used.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListAdapter;

public final class AlertController {

    // AlertParams: what the builder collects for AlertDialog.Builder.a() (create).
    public static class AlertParams {
        public final Context a;
        // title, message
        public CharSequence d;
        public CharSequence f;
        // neutral button text and listener
        public CharSequence g;
        public DialogInterface.OnClickListener h;
        // negative button text and listener
        public CharSequence i;
        public DialogInterface.OnClickListener j;
        // positive button text and listener
        public CharSequence k;
        public DialogInterface.OnClickListener l;
        public boolean m = true;
        public DialogInterface.OnDismissListener n;
        // list adapter and its item listener
        public ListAdapter p;
        public DialogInterface.OnClickListener q;
        // custom view
        public View s;

        public AlertParams(Context context) {
            this.a = context;
        }
    }
}
