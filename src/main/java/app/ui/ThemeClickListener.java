/*
 * Theme picker click handler. It stores the chosen position as the theme preference, switches the
 * night mode to match, refreshes the summary label through ThemeHelper, and closes the picker.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.widget.TextView;

import prefs.AppPrefs;
import theme.ThemeDelegate;

import ye.mtit.yfw.ui.activity.settings.SettingsGeneral;

public final class ThemeClickListener implements DialogInterface.OnClickListener {

	public final TextView summary;

	public final Context context;

	public ThemeClickListener(final SettingsGeneral context, final TextView summary) {
		this.context = context;
		this.summary = summary;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int position) {
		AppPrefs.putInt(position, "themes");

		final int theme;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
			theme = AppPrefs.getInt(0, "themes");
		else
			theme = AppPrefs.getInt(1, "themes");

		// Theme 0 follows the system (-1), 1 is dark (2), 2 is light (1)
		switch (theme) {
			case 0: ThemeDelegate.setDefaultNightMode(-1);
			break;
			case 1: ThemeDelegate.setDefaultNightMode(2);
			break;
			case 2: ThemeDelegate.setDefaultNightMode(1);
			break;
		}
		// A position outside 0 to 2 is still saved but leaves the night mode unchanged, and the
		// label keeps its old text.
		ThemeHelper.applyThemeLabel(context, summary);

		dialog.dismiss();
	}
}
