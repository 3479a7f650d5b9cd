/*
 * Turns advanced protection off when any button of its dialog is pressed, since which is ignored,
 * then opens the system accessibility settings.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import prefs.PrefsWriter;

import ye.mtit.yfw.ui.activity.settings.SettingsProtection;

public final class AdvancedProtectionDialogListener implements DialogInterface.OnClickListener {

    public final SettingsProtection activity;

    public AdvancedProtectionDialogListener(SettingsProtection activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        PrefsWriter.putBoolean("avanced_protection_enabled", false);
        Intent intent = new Intent("protection_settings_change_action");
        intent.putExtra("EXTRA_ADVANCED_PROTECTION", false);
        activity.sendBroadcast(intent);
		// Request code 141 is what onActivityResult receives when the accessibility settings
		// screen returns.
		activity.startActivityForResult(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), 141);

    }
}
