/*
 * Applies the native-log switch: it shows the log-level spinner, stores the new state in the
 * global nativeLogEnabled flag and asks the VPN service to reload with the reason "changed".
 */
package app.ui.listeners;

import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatSpinner;

import ye.mtit.yfw.service.YfwVpnService;
import ye.mtit.yfw.ui.activity.settings.SettingsDeveloper;

public final class DeveloperToggleListener implements CompoundButton.OnCheckedChangeListener {
	
	public final SettingsDeveloper activity;
	public final AppCompatSpinner spinner;
	public DeveloperToggleListener(SettingsDeveloper activity, AppCompatSpinner spinner)
	{
		this.activity = activity;
		this.spinner = spinner;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton btn, boolean isOn) {
		// The spinner is made visible on either state, so turning logging off does not hide it.
		spinner.setVisibility(View.VISIBLE);
		androidx.activity.AppGlobals.nativeLogEnabled = isOn;
		YfwVpnService.reload(activity, "changed");
	}
	
}
