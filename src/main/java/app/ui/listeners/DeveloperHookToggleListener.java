/*
 * Copies a switch's checked state into the global insertAllLogs flag whenever the switch changes;
 * the constructor does nothing.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

public final class DeveloperHookToggleListener implements CompoundButton.OnCheckedChangeListener {
	

	public DeveloperHookToggleListener()
	{

	}
	
	@Override
	public void onCheckedChanged(CompoundButton btn, boolean isOn) {
		androidx.activity.AppGlobals.insertAllLogs = isOn;
	}
	
}
