package app.ui.listeners;

import android.view.View;

import com.google.android.material.switchmaterial.SwitchMaterial;

import prefs.PrefsWriter;

import ye.mtit.yfw.ui.activity.settings.SettingsGeneral;
import ye.mtit.yfw.ui.activity.settings.SettingsProtection;

/**
 * Actions 0 and 1 forward the click to the switch so it toggles as if tapped. Any other action
 * stores the switch's current state under "real_time_wifi" without toggling it.
 */
public final class SwitchClickListener2 implements View.OnClickListener {

    public final SwitchMaterial switchView;

    public SwitchClickListener2(SwitchMaterial sw, int i) {
        this.action = i;
        this.switchView = sw;
    }

    public final int action;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                int i = SettingsGeneral.FLAG;
                switchView.performClick();
                break;
            }
            case 1: {
                int i = SettingsGeneral.FLAG;
                switchView.performClick();
                break;
            }
            default: {
                int i = SettingsProtection.defaultValue;
                PrefsWriter.putBoolean("real_time_wifi", switchView.isChecked());
                break;
            }
        }
    }
}
