/*
 * Handles the lock screen's delete key and three digit keys, chosen by kind: 0 removes the last
 * character of pinInput, while 1, 2 and any other kind append 0, 4 and 8.
 */
package app.ui.listeners;

import android.view.View;

import ye.mtit.yfw.ui.activity.LockActivity;

public final class PinDeleteOrDigitListener implements View.OnClickListener {
    public final int kind;
    public final LockActivity activity;

    public PinDeleteOrDigitListener(LockActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Delete the last entered digit, if any.
                int length2 = this.activity.pinInput.getText().length();
                // The check keeps delete on an empty field from a negative start, so it does
                // nothing there; e.g. with 1234 it deletes range 3 to 4, leaving 123.
                if (length2 > 0) {
                    this.activity.pinInput.getText().delete(length2 - 1, length2);
                    return;
                }
                return;
            case 1:
                this.activity.pinInput.getText().append("0");
                return;
            case 2:
                this.activity.pinInput.getText().append("4");
                return;
            default:
                this.activity.pinInput.getText().append("8");
                return;
        }
    }
}
