/*
 * Stores each toggle of the switch as a boolean preference under "silent_lsit_notification", with
 * no other effect.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import prefs.PrefsWriter;


public final class SilentListCheckListener implements CompoundButton.OnCheckedChangeListener {

    public SilentListCheckListener() {
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        PrefsWriter.putBoolean("silent_lsit_notification", z);
    }
}
