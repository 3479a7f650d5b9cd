package app.ui.listeners;

import android.view.View;

import com.google.android.material.switchmaterial.SwitchMaterial;

import ye.mtit.yfw.ui.activity.settings.SettingsGeneral;
import ye.mtit.yfw.ui.activity.settings.SettingsProtection;

/**
 * Every action value has the same effect: the click is forwarded to the switch, so tapping its row
 * toggles it.
 */
public final class SwitchProxyClickListener implements View.OnClickListener {

    public final SwitchMaterial switchView;

    public SwitchProxyClickListener(SwitchMaterial sw, int i) {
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
            default: {
                int i = SettingsProtection.defaultValue;
                switchView.performClick();
                break;
            }
        }
    }
}
