/*
 * When the dialog closes, it stores the inverse of the checkbox state under "ask_battery" through
 * PrefsWriter, so a checked box saves false and an unchecked one saves true.
 */
package app.pkg;

import android.content.DialogInterface;

import androidx.appcompat.widget.AppCompatCheckBox;

import prefs.PrefsWriter;

public final class CheckBoxDismissListener implements DialogInterface.OnDismissListener {

    public final AppCompatCheckBox checkBox;

    public CheckBoxDismissListener(AppCompatCheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        boolean checked = !checkBox.isChecked();
        PrefsWriter.putBoolean("ask_battery", checked);
    }

}
