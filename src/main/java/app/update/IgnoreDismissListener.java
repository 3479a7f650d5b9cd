/*
 * Applies the same ignore rule as the Close button whenever the update dialog goes away by any
 * route, such as a back press or an outside tap, so a ticked box is saved even without pressing
 * Close.
 */
package app.update;

import android.content.DialogInterface;

import androidx.appcompat.widget.AppCompatCheckBox;

import prefs.PrefsWriter;

import java.util.ArrayList;

public final class IgnoreDismissListener implements DialogInterface.OnDismissListener {
    public final Updater updater;
    public final boolean saveIgnored;
    public final AppCompatCheckBox checkBox;
    public final UpdateInfo info;

    public IgnoreDismissListener(Updater updater, boolean saveIgnored, AppCompatCheckBox checkBox, UpdateInfo info) {
        this.updater = updater;
        this.saveIgnored = saveIgnored;
        this.checkBox = checkBox;
        this.info = info;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // saveIgnored is false for manual checks, where the checkbox view is never attached to the
        // dialog, so its tick state is not read there.
        if (saveIgnored && checkBox.isChecked()) {
            ArrayList<String> codes = updater.ignoredCodes;
            codes.add(0, String.valueOf(info.versionCode));
            PrefsWriter.putStringList("ignore_version_codes", codes);
        }
    }
}
