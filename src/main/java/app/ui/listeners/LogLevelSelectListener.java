/*
 * Maps the spinner position the user picks to an android.util.Log priority, stores it in the
 * global nativeLogLevel, logs the choice and reloads the VPN service.
 */
package app.ui.listeners;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import ye.mtit.yfw.service.YfwVpnService;
import ye.mtit.yfw.ui.activity.settings.SettingsDeveloper;

public final class LogLevelSelectListener implements AdapterView.OnItemSelectedListener {
	
	public final SettingsDeveloper activity;
	public final ArrayAdapter levels;
	public LogLevelSelectListener(SettingsDeveloper activity, ArrayAdapter levels)
	{
		this.activity =  activity;
		this.levels =  levels;
		
	}
    
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Positions 0 to 4 run from VERBOSE to ERROR; any other position leaves nativeLogLevel
		// unchanged, though the log line and reload below still run.
		switch (position) {
			case 0:
				androidx.activity.AppGlobals.nativeLogLevel = Log.VERBOSE;
				break;

			case 1:
				androidx.activity.AppGlobals.nativeLogLevel = Log.DEBUG;
				break;

			case 2:
				androidx.activity.AppGlobals.nativeLogLevel = Log.INFO;
				break;

			case 3:
				androidx.activity.AppGlobals.nativeLogLevel = Log.WARN;
				break;

			case 4:
				androidx.activity.AppGlobals.nativeLogLevel = Log.ERROR;
				break;

		}

		// For example, position 1 logs its adapter item with level=3, the value of Log.DEBUG.
		Log.i("SettingsDeveloper", "Log level changed to " + levels.getItem(position) + " , pos =" +
				position + " , level=" + androidx.activity.AppGlobals.nativeLogLevel);
		YfwVpnService.reload(activity, "changed");
	}

	public void onNothingSelected(AdapterView<?> parent)
	{
		
	}
	
}
