/*
 * Runs one of two lock screen outcomes, chosen by kind: 0 finishes the LockActivity with result
 * -1, Activity.RESULT_OK, and any other kind resets the status to the enter PIN prompt and
 * rechecks the PIN.
 */
package app.ui.listeners;

import android.content.Intent;

import ye.mtit.yfw.R;
import ye.mtit.yfw.ui.activity.LockActivity;

public final class LockResetRunnable implements Runnable {
    public final int kind;
    public final LockActivity activity;

    public LockResetRunnable(LockActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // An empty Intent is returned as result data.
                activity.setResult(-1, new Intent());
                activity.finish();
                return;
            default:
                activity.updateStatus(true, 1, activity.getString(R.string.auth_pin_enter));
                activity.onPinChanged();
                return;
        }
    }
}
