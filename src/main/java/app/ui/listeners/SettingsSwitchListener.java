/*
 * Stores a switch state by mode: 0 sets the global logsFilter flag, 1 saves silent app
 * notifications and any other mode saves real-time protection, both as boolean preferences.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import prefs.PrefsWriter;

public final class SettingsSwitchListener implements CompoundButton.OnCheckedChangeListener {
	
	public final int mode;
	public SettingsSwitchListener(int mode)
	{
		this.mode = mode;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton btn, boolean isOn) {
		switch (mode)
		{
			case 0:
			{
				androidx.activity.AppGlobals.logsFilter = isOn;
				break;
			}
			case 1:
			{
				PrefsWriter.putBoolean("silent_app_notification", isOn);
				break;
			}
			default:
			{
				PrefsWriter.putBoolean("real_time_protection", isOn);
				break;
			}
		}
	}
	
}
