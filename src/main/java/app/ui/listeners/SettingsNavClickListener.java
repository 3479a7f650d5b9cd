/*
 * Click listener on the settings screen that opens one of two settings screens, chosen by the
 * index fixed at construction.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import ye.mtit.yfw.ui.activity.settings.SettingsActivity;
import ye.mtit.yfw.ui.activity.settings.SettingsGeneral;
import ye.mtit.yfw.ui.activity.settings.SettingsSupport;

public final class SettingsNavClickListener implements View.OnClickListener {
	
	public final int index;
	/**
	 * Serves both as the intent's context and as the starter, so the opened screen stacks on this
	 * activity.
	 */
	public final SettingsActivity act;
	public SettingsNavClickListener(SettingsActivity act, int index)
	{
		this.index = index;
		this.act = act;
	}
	
	@Override
	public void onClick(View v) {
		// Index 0 opens general settings. Any other index, including a negative one, opens the
		// support screen.
		switch (index) {
			case 0:
				act.startActivity(new Intent(act,SettingsGeneral.class));
				break;
			default:
				act.startActivity(new Intent(act,SettingsSupport.class));
				break;
				
		}	
	}
	
    
	
}
