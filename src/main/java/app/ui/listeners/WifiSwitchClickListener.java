/*
 * Click listener for a row that holds the wifi switch. The action number is fixed for the
 * listener's lifetime and decides whether a click is forwarded to the switch or the switch's state
 * is saved to preferences.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.material.switchmaterial.SwitchMaterial;

import prefs.PrefsWriter;

/**
 * Actions 0 and 1 forward the click to the switch so it toggles as if tapped. Any other action
 * stores the switch's current state under "real_time_wifi" without toggling it.
 */
public final class WifiSwitchClickListener implements View.OnClickListener {

    public final SwitchMaterial switchView;

    public WifiSwitchClickListener(SwitchMaterial switchView, int action) {
        this.action = action;
        this.switchView = switchView;
    }

    public final int action;

    @Override
    public final void onClick(View view) {
        // Actions 0 and 1 end the same way. performClick toggles the switch and runs its own
        // listeners, so a tap on the row behaves like a tap on the switch.
        switch (action) {
            case 0: {
                switchView.performClick();
                break;
            }
            case 1: {
                switchView.performClick();
                break;
            }
            default: {
                // When this listener sits on the switch itself, CompoundButton has already toggled
                // before onClick runs, so the new state is the one stored.
                PrefsWriter.putBoolean("real_time_wifi", switchView.isChecked());
                break;
            }
        }
    }
}
