/*
 * Shares one click handler between the lock screen's close button and two digit keys, chosen by
 * kind: 0 leaves the lock screen, 1 appends 2 and any other kind appends 6 to pinInput.
 */
package app.ui.listeners;

import android.view.View;

import compat.ActivityExitHelper;
import prefs.AppPrefs;
import app.ui.ToastHelper;

import ye.mtit.yfw.ui.activity.LockActivity;

public final class PinAuthOrDigitListener implements View.OnClickListener {
    public final int kind;
    public final LockActivity activity;

    public PinAuthOrDigitListener(LockActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // The exit path needs AppPrefs.isEnabled true and an activity extra of 0 or none;
                // every other case just finishes.
                if (AppPrefs.isEnabled() && activity.getIntent().getIntExtra("activity", 0) == 0) {
                    ToastHelper.cancelAll();
                    // With auth_key 2 the exit goes through ActivityExitHelper.Impl.exit instead
                    // of finish; toasts are cancelled first either way.
                    if (activity.getIntent().getIntExtra("auth_key", -1) == 2) {
                        int i2 = ActivityExitHelper.exitCode;
                        ActivityExitHelper.Impl.exit(activity);
                    } else {
                        activity.finish();
                    }
                } else {
                    activity.finish();
                }
                return;
            case 1:
                this.activity.pinInput.getText().append("2");
                return;
            default:
                this.activity.pinInput.getText().append("6");
                return;
        }
    }
}
