package app.ui.listeners;

import android.content.Intent;
import android.widget.CompoundButton;

import prefs.PrefsWriter;

import ye.mtit.yfw.ui.activity.settings.SettingsProtection;

public final class ProtectionToggleListener implements CompoundButton.OnCheckedChangeListener {
	
	public final SettingsProtection p;
	public final int index;
	public ProtectionToggleListener(SettingsProtection p, int index)
	{
		this.index = index;
		this.p = p;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton btn, boolean isOn) {
		switch (index) {

			// Saves the flag, broadcasts it with the same action the other protection switches
			// use, then refreshes the screen.
			case 0:
				PrefsWriter.putBoolean("protect_yfw_from_uninstalling", isOn);
				Intent intent = new Intent("protection_settings_change_action");
				intent.putExtra("EXTRA_PROTECT_YFW_FROM_UNINSTALL", isOn);
				p.sendBroadcast(intent);
				p.refreshAdvancedProtection();
				break;
			// Every other index stores the "logs" switch.
			default:
				p.saveSwitchPreference(btn, "logs", isOn);
				break;
		}	
	}
	
    
}
