package app.ui.listeners;

import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatSpinner;

import ye.mtit.yfw.service.YfwVpnService;
import ye.mtit.yfw.ui.activity.settings.SettingsDeveloper;

public final class DeveloperToggleListener implements CompoundButton.OnCheckedChangeListener {
	
	public final SettingsDeveloper x;
	public final AppCompatSpinner v;
	public DeveloperToggleListener(SettingsDeveloper x, AppCompatSpinner v)
	{
		this.x = x;
		this.v = v;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton btn, boolean isOn) {
		// Shows the spinner for either switch state, then reloads the VPN service so the new value
		// takes effect.
		v.setVisibility(View.VISIBLE);
		androidx.activity.AppGlobals.nativeLogEnabled = isOn;
		YfwVpnService.reload(x, "changed");
	}
	
}
