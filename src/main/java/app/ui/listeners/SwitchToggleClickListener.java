/*
 * Index 0 saves the switch's current checked state as the bug-reporting preference; indexes 1 and
 * above forward the click to the switch through performClick, which toggles it and runs its own
 * listeners.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.material.switchmaterial.SwitchMaterial;

import prefs.PrefsWriter;

public final class SwitchToggleClickListener implements View.OnClickListener {
	
	public final SwitchMaterial toggle;
	public final int index;
	public SwitchToggleClickListener(SwitchMaterial toggle, int index)
	{
		this.index = index;
		this.toggle = toggle;
	}
	
	@Override
	public void onClick(View v) {
		switch (index) {
			case 0:
			{
				PrefsWriter.putBoolean("bug_reporting", toggle.isChecked());
				break;
			}
			case 1:
			{
				toggle.performClick();
				break;
			}
			default:
			{
				toggle.performClick();
				break;
			}
		}
		
		
	}
	
    
	
}
