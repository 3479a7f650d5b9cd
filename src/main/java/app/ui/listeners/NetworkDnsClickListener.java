/*
 * Opens the DNS servers screen from the network settings activity when the bound view is clicked,
 * using an explicit intent to that activity class.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import ye.mtit.yfw.ui.activity.DnsServersActivity;
import ye.mtit.yfw.ui.activity.settings.SettingsNetwork;

public final class NetworkDnsClickListener implements View.OnClickListener {
	
	public final SettingsNetwork act;
	public NetworkDnsClickListener(SettingsNetwork act)
	{
		this.act = act;
	}
	
	@Override
	public void onClick(View v) {
		act.startActivity(new Intent(act, DnsServersActivity.class));
		
	}
	
	
    
}
