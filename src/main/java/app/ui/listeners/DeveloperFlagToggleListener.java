/*
 * Mirrors a switch's checked state into the global systemLog flag each time it changes.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

public final class DeveloperFlagToggleListener implements CompoundButton.OnCheckedChangeListener {
	
	@Override
	public void onCheckedChanged(CompoundButton btn, boolean isOn) {
		androidx.activity.AppGlobals.systemLog = isOn;
	}
	
}
