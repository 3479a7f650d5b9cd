package app.ui.base;

import android.content.DialogInterface;

/**
 * Dialog button dispatcher: kind selects the action on target. Cases are added with the jobs
 * that use them; other kinds do nothing.
 */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {

    public final Object target;
    public final int kind;

    public ConfirmClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            default:
                break;
        }
    }
}
