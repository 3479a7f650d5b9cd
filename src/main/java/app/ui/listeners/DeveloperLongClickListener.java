/*
 * On a long press, reveals the settings screen's hidden developer section by making the devlop
 * view visible, and consumes the event.
 */
package app.ui.listeners;

import android.view.View;

import ye.mtit.yfw.R;
import ye.mtit.yfw.ui.activity.settings.SettingsActivity;

public final class DeveloperLongClickListener implements View.OnLongClickListener {
	
	public final SettingsActivity act;
	public DeveloperLongClickListener(SettingsActivity act)
	{
		this.act = act;
	}
	
	@Override
	public boolean onLongClick(View v) {
		act.findViewById(R.id.devlop).setVisibility(View.VISIBLE);
		
		
		return true;
	}
	
	
    
}
