package app.ui.listeners;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import ye.mtit.yfw.service.YfwVpnService;
import ye.mtit.yfw.ui.activity.settings.SettingsDeveloper;

public final class LogLevelSelectListener implements AdapterView.OnItemSelectedListener {
	
	public final SettingsDeveloper x;
	public final ArrayAdapter v;
	public LogLevelSelectListener(SettingsDeveloper x, ArrayAdapter v)
	{
		this.x =  x;
		this.v =  v;
		
	}
    
	@Override
	public void onItemSelected(AdapterView<?> p1, View p2, int p3, long p4) {
		// Positions 0 to 4 map to VERBOSE through ERROR. Any other position keeps the current
		// level but still logs and reloads.
		switch (p3) {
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

		Log.i("SettingsDeveloper", "Log level changed to " + v.getItem(p3) + " , pos =" +
				p3 + " , level=" + androidx.activity.AppGlobals.nativeLogLevel);
		// The reload runs on every selection, including the one a spinner reports when it is first
		// laid out.
		YfwVpnService.reload(x, "changed");
	}

	/**
	 * Nothing happens when the selection clears, so the level stays as it was.
	 */
	public void onNothingSelected(AdapterView<?> p1)
	{
		
	}
	
}
