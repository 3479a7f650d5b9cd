package app.ui.listeners;

import android.view.View;

import ye.mtit.yfw.R;
import ye.mtit.yfw.ui.activity.LockActivity;

public final class PinToggleOrDigitListener implements View.OnClickListener {
    public final int kind;
    public final LockActivity activity;

    public PinToggleOrDigitListener(LockActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                LockActivity lockActivity = this.activity;
                // rad1Text's visibility stands in for all the digit views: GONE shows them,
                // anything else hides them. The label is read after the change, so it names the
                // next action.
                lockActivity.setDigitViewsVisibility(lockActivity.rad1Text.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                lockActivity.showPinButton.setText(lockActivity.rad1Text.getVisibility() == View.GONE ? R.string.auth_pin_show : R.string.auth_pin_hide);
                return;
            case 1:
                this.activity.pinInput.getText().append("3");
                return;
            default:
                this.activity.pinInput.getText().append("7");
                return;
        }
    }
}
