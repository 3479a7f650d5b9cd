/*
 * Index 0 ignores the new switch state and resets the device admin switch to whether the admin
 * component is active; other indexes save the "apps" switch preference.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import ye.mtit.yfw.ui.activity.settings.SettingsProtection;

public final class ProtectionCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	public final SettingsProtection activity;
	public final int index;
	public ProtectionCheckListener(SettingsProtection activity, int index)
	{
		this.index = index;
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton btn, boolean isOn) {
		switch (index) {
		
			case 0:
				// So a tap alone cannot show admin as granted.
				activity.deviceAdminSwitch.setChecked(activity.devicePolicyManager.isAdminActive(activity.deviceAdminComponent));
				break;
			default:
				activity.saveSwitchPreference(btn, "apps", isOn);
				break;
		}	
	}
	
    
}
