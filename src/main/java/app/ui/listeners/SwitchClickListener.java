/*
 * Indexes 0 and 1 forward a click on a row to its switch with performClick; any other index saves
 * the switch's current checked state as the real-time mobile preference.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.material.switchmaterial.SwitchMaterial;

import prefs.PrefsWriter;

public final class SwitchClickListener implements View.OnClickListener {
	
	public final SwitchMaterial toggle;
	public final int index;
	public SwitchClickListener(SwitchMaterial toggle, int index)
	{
		this.index = index;
		this.toggle = toggle;
	}
	
	@Override
	public void onClick(View v) {
		switch (index) {
			case 0:
				toggle.performClick();
				break;
			case 1:
				toggle.performClick();
				break;
			default:
				PrefsWriter.putBoolean("real_time_mobile", toggle.isChecked());
				break;
		}	
	}
	
    
	
}
