/*
 * Stores a target object and a kind and implements the dialog button callback with a switch that
 * has only a default branch. Neither target nor the button index is ever read.
 */
package app.ui.base;

import android.content.DialogInterface;

/**
 * Dialog button listener whose click does nothing for any kind; the button's dialog closes on
 * its own.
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
