/*
 * Handles the Close button of the update dialog. When the ignore checkbox was offered and ticked,
 * it records the offered version code in the updater's shared ignore list and persists the whole
 * list. It always dismisses the dialog afterwards.
 */
package app.update;

import android.content.DialogInterface;

import androidx.appcompat.widget.AppCompatCheckBox;

import prefs.PrefsWriter;

import java.util.ArrayList;

public final class IgnoreClickListener implements DialogInterface.OnClickListener {
    public final Updater updater;
    public final boolean saveIgnored;
    public final AppCompatCheckBox checkBox;
    public final UpdateInfo info;

    public IgnoreClickListener(Updater updater, boolean saveIgnored, AppCompatCheckBox checkBox, UpdateInfo info) {
        this.updater = updater;
        this.saveIgnored = saveIgnored;
        this.checkBox = checkBox;
        this.info = info;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (saveIgnored && checkBox.isChecked()) {
            ArrayList<String> codes = updater.ignoredCodes;
            // The code is prepended as a string, so with ["31"] and code 35 the saved list becomes
            // ["35", "31"].
            codes.add(0, String.valueOf(info.versionCode));
            PrefsWriter.putStringList("ignore_version_codes", codes);
        }
        updater.dialog.dismiss();
    }
}
