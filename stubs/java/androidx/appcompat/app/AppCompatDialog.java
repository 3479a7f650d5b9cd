// Stands in for androidx.appcompat.app.AppCompatDialog, the base of AlertDialog;
// here the framework AlertDialog does the work.
package androidx.appcompat.app;

import android.content.Context;

public class AppCompatDialog extends android.app.AlertDialog {

    public AppCompatDialog(Context context, int theme) {
        super(context, theme);
    }
}
