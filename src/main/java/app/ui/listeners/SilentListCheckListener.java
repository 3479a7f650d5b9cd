package app.ui.listeners;

import android.widget.CompoundButton;

import prefs.PrefsWriter;

import ye.mtit.yfw.ui.activity.settings.SettingsGeneral;

public final class SilentListCheckListener implements CompoundButton.OnCheckedChangeListener {

    public SilentListCheckListener() {
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int i = SettingsGeneral.FLAG;
        // The key must stay exactly as written. Renaming it would leave the stored value under the
        // old key.
        PrefsWriter.putBoolean("silent_lsit_notification", z);
    }
}
