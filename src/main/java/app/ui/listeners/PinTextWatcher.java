/*
 * Rechecks the lock screen PIN on every text change while input is enabled: onTextChanged calls
 * onPinChanged only when the activity's inputEnabled is true, and the other two callbacks do
 * nothing.
 */
package app.ui.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import ye.mtit.yfw.ui.activity.LockActivity;

public final class PinTextWatcher implements TextWatcher {
    public final LockActivity activity;

    public PinTextWatcher(LockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        LockActivity lockActivity = this.activity;
        // With inputEnabled false, digits and deletes still edit the field but trigger no check.
        if (lockActivity.inputEnabled) {
            lockActivity.onPinChanged();
        }
    }
}
