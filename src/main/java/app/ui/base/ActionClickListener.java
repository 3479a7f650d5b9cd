package app.ui.base;

import android.content.DialogInterface;
import android.view.View;

/**
 * Click dispatcher for views and dialog buttons: kind selects the action on target (and extra).
 * Cases are added with the jobs that use them; other kinds do nothing.
 */
public class ActionClickListener implements View.OnClickListener, DialogInterface.OnClickListener {

    public final Object target;
    public final Object extra;
    public final int kind;

    public ActionClickListener(Object target, int kind) {
        this(kind, target, null);
    }

    public ActionClickListener(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            default:
                break;
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            default:
                break;
        }
    }
}
