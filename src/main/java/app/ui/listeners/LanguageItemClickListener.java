/*
 * Handles a pick from the language list. It reads the language code of the chosen item's locale
 * and, only when that differs from the current one, stores it under "language" and restarts the
 * settings activity.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import prefs.PrefsWriter;

import utils.UiUtils;
import ye.mtit.yfw.ui.activity.settings.SettingsGeneral;

public final class LanguageItemClickListener implements AdapterView.OnItemClickListener {

    public final SettingsGeneral settings;

    public LanguageItemClickListener(SettingsGeneral activity) {
        this.settings = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        String str = settings.languagePicker.items[i].locale.getLanguage();
        // Picking the language already in use skips both the write and the restart.
        if (!settings.localeManager.language.equals(str)) {
            PrefsWriter.putString("language", str);
            UiUtils.restartActivity(settings);
        }
    }
}
