/*
 * Index 0 stores the uninstall-protection setting, broadcasts it on the protection-change action
 * and refreshes the advanced protection view; any other index saves the "logs" switch preference.
 */
package app.ui.listeners;

import android.content.Intent;
import android.widget.CompoundButton;

import prefs.PrefsWriter;

import ye.mtit.yfw.ui.activity.settings.SettingsProtection;

public final class ProtectionToggleListener implements CompoundButton.OnCheckedChangeListener {
	
	public final SettingsProtection activity;
	public final int index;
	public ProtectionToggleListener(SettingsProtection activity, int index)
	{
		this.index = index;
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton btn, boolean isOn) {
		switch (index) {

			case 0:
				PrefsWriter.putBoolean("protect_yfw_from_uninstalling", isOn);
				Intent intent = new Intent("protection_settings_change_action");
				intent.putExtra("EXTRA_PROTECT_YFW_FROM_UNINSTALL", isOn);
				// Preference write, broadcast and refresh run in that order on each change, as in
				// ProtectionSwitchListener for the VPN-setting switch.
				activity.sendBroadcast(intent);
				activity.refreshAdvancedProtection();
				break;
			default:
				activity.saveSwitchPreference(btn, "logs", isOn);
				break;
		}	
	}
	
    
}
