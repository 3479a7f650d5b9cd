/*
 * Dialog click handler that saves an auto-protection time typed in minutes, then reads it back and
 * shows it on the protection settings screen. The constructor takes a ProtectionIterable but
 * stores it as a DialogHelper.DialogTarget, so onClick casts it back to reach the settings
 * activity and the summary array it updates.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import app.functions.ProtectionIterable;
import util.DeviceUtils;
import prefs.AppPrefs;

import java.util.concurrent.TimeUnit;

import ye.mtit.yfw.R;
import ye.mtit.yfw.ui.activity.settings.SettingsProtection;

public final class AutoProtectionTimeClick implements DialogInterface.OnClickListener {

	public final DialogHelper.DialogTarget state;

	public final EditText input;

	public AutoProtectionTimeClick(final ProtectionIterable state,
	                               final EditText input) {
		this.state = state;
		this.input = input;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		final String value = input.getText().toString();

		final ProtectionIterable protection = (ProtectionIterable) state;
		final SettingsProtection title       = (SettingsProtection) protection.protection;
		final String[] summary               = (String[]) protection.index;

		// An empty input disables auto protection, otherwise the minutes are stored as milliseconds
		if (DeviceUtils.isEmpty(value)) {
			AppPrefs.putInt(0, "auto_protection_time");
		}
		else {
			final int millis = (int) TimeUnit.MINUTES.toMillis(Integer.parseInt(value));
			AppPrefs.putInt(millis, "auto_protection_time");
		}

		// Reads the stored milliseconds back and converts them to minutes. For example, input "10"
		// stores 600000 and yields "10". Empty input stores 0 and yields "0", which the label
		// below replaces with the disabled text.
		summary[0] = String.valueOf(TimeUnit.MILLISECONDS.toMinutes(
			AppPrefs.getInt(
			  (int) TimeUnit.MINUTES.toMillis(5L), "auto_protection_time"
			)));

		((TextView) title.findViewById(R.id.asp_auto_enable_value))
		  .setText(!DeviceUtils.isEmpty(summary[0]) && !summary[0].equals("0") ? summary[0] : title.getString(R.string.disabled));
	}
}
