/*
 * Appends a PIN digit to the lock screen's pinInput, chosen by kind: 0 adds 9, 1 adds 1 and any
 * other kind adds 5. The append edits the text in place through getText, so text watchers on
 * pinInput fire for each key.
 */
package app.ui.listeners;

import android.view.View;

import ye.mtit.yfw.ui.activity.LockActivity;

public final class PinDigitListener implements View.OnClickListener {
    public final int kind;
    public final LockActivity activity;

    public PinDigitListener(LockActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                this.activity.pinInput.getText().append("9");
                return;
            case 1:
                this.activity.pinInput.getText().append("1");
                return;
            default:
                this.activity.pinInput.getText().append("5");
                return;
        }
    }
}
