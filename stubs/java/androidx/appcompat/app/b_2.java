// Stands in for androidx.appcompat.app.AppCompatDialog (minified b_2), the base of AlertDialog;
// here the framework AlertDialog does the work.
package androidx.appcompat.app;

import android.content.Context;

public class b_2 extends android.app.AlertDialog {

    public b_2(Context context, int theme) {
        super(context, theme);
    }
}
