/*
 * Works like LockResetRunnable with the kinds swapped: 0 sets status 3 and rechecks the PIN, any
 * other kind finishes the LockActivity with RESULT_OK (-1).
 */
package app.ui.listeners;

import android.content.Intent;

import ye.mtit.yfw.ui.activity.LockActivity;

public final class LockRetryRunnable implements Runnable {
    public final int kind;
    public final LockActivity activity;

    public LockRetryRunnable(LockActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // A null message is passed, where the reset path passes the enter PIN text.
                activity.updateStatus(true, 3, null);
                activity.onPinChanged();
                return;
            default:
                activity.setResult(-1, new Intent());
                activity.finish();
                return;
        }
    }
}
