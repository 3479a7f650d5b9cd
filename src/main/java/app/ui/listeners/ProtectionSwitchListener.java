/*
 * Index 0 stores whether the user is kept from opening VPN settings, broadcasts that value on the
 * protection-change action and refreshes the advanced protection view; any other index saves the
 * "filters" switch preference.
 */
package app.ui.listeners;

import android.content.Intent;
import android.widget.CompoundButton;

import prefs.PrefsWriter;

import ye.mtit.yfw.ui.activity.settings.SettingsProtection;

public final class ProtectionSwitchListener implements CompoundButton.OnCheckedChangeListener {
	
	public final SettingsProtection activity;
	public final int index;
	public ProtectionSwitchListener(SettingsProtection activity, int index)
	{
		this.index = index;
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton btn, boolean isOn) {
		switch (index) {
			case 0:
				PrefsWriter.putBoolean("protect_user_from_open_VPN_setting", isOn);
				Intent intent = new Intent("protection_settings_change_action");
				// The extra carries the same boolean just stored in the preference.
				intent.putExtra("EXTRA_PREVENT_USER_FROM_OPEN_VPN_SETTING", isOn);
				activity.sendBroadcast(intent);
				activity.refreshAdvancedProtection();
				break;
			default:
				activity.saveSwitchPreference(btn, "filters", isOn);
				break;
		}
		
	}
	
    
}
