package app.ui.listeners;

import android.widget.CompoundButton;

import ye.mtit.yfw.ui.activity.settings.SettingsProtection;

public final class ProtectionCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	public final SettingsProtection p;
	public final int index;
	public ProtectionCheckListener(SettingsProtection p, int index)
	{
		this.index = index;
		this.p = p;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton btn, boolean isOn) {
		switch (index) {
		
			// isOn is ignored here. The switch is reset to whether the admin receiver is actually
			// active.
			case 0:
				p.deviceAdminSwitch.setChecked(p.devicePolicyManager.isAdminActive(p.deviceAdminComponent));
				break;
			// Every other index saves the "apps" switch.
			default:
				p.saveSwitchPreference(btn, "apps", isOn);
				break;
		}	
	}
	
    
}
