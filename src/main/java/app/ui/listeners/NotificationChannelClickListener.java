/*
 * Another action-coded listener on the general settings activity. 0 opens the system page for this
 * app's "_widget" notification channel, 1 shows a theme picker tied to the theme mode label, 2
 * shows the language list, and any other value runs the filter-list check. Theme picks go to
 * ThemeClickListener and language picks to LanguageItemClickListener.
 */
package app.ui.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.ui.DialogHelper;
import app.ui.MessageDialogBuilder;
import app.ui.ThemeClickListener;
import app.ui.ThemeHelper;
import ye.mtit.yfw.R;
import ye.mtit.yfw.ui.activity.settings.SettingsGeneral;

public final class NotificationChannelClickListener implements View.OnClickListener {

    public final SettingsGeneral settings;

    public NotificationChannelClickListener(SettingsGeneral activity, int i) {
        this.action = i;
        this.settings = activity;
    }

    public final int action;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                try {
                    // Below API 26 the click does nothing on this branch.
                    if (Build.VERSION.SDK_INT >= 26) {
                        Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, settings.getPackageName());
                        // The channel ID is the package name plus "_widget"; for a package "a.b"
                        // that gives "a.b_widget".
                        intent.putExtra(Settings.EXTRA_CHANNEL_ID, settings.getPackageName() + "_widget");

                        settings.startActivity(intent);
                    }
                } catch (ActivityNotFoundException ignored) {

                    // If no screen handles the channel intent, the click is passed on to the
                    // activity's notifications view and whatever handler it has.
                    settings.findViewById(R.id.notifications).performClick();
                }
                break;
            }
            case 1: {
                TextView themeModeView = settings.themeModeView;
                final String[] mThemesNames = settings.getResources().getStringArray(
                        R.array.themes_names
                );
                // The array is sized from the resource, but the next lines index slots 0 to 2, so
                // the resource must list at least three names or indexing throws.
                final ThemeHelper.ThemeItem[] mThemes = new ThemeHelper.ThemeItem[
                        mThemesNames.length
                        ];
                // Each name is paired with a fixed color by position, so the order of the names
                // resource decides which name gets which color.
                mThemes[0] = new ThemeHelper.ThemeItem(mThemesNames[0], Color.WHITE);
                mThemes[1] = new ThemeHelper.ThemeItem(mThemesNames[1], Color.DKGRAY);
                mThemes[2] = new ThemeHelper.ThemeItem(mThemesNames[2], Color.YELLOW);

                final MaterialAlertDialogBuilder b = DialogHelper.createBuilder(settings);
                b.P.mTitle = settings.getString(R.string.select_theme);
                b.setAdapter(new ThemeHelper.ThemeItemAdapter(settings, mThemes), new ThemeClickListener(settings, themeModeView));
                b.create().show();
                break;
            }
            case 2: {
                MessageDialogBuilder dialog = new MessageDialogBuilder(settings);

                dialog.setTitle(settings.getString(R.string.change_language));

                final LanguageItemClickListener listener = new LanguageItemClickListener(settings);

                // languagePicker supplies the rows shown here, and its items array is the one
                // LanguageItemClickListener indexes by the clicked position.
                dialog.showList(settings.languagePicker, listener);

                dialog.setNegativeButtonRes(android.R.string.cancel);
                dialog.showDialog();
                break;
            }
            default:
                settings.checkFilterLists(settings.filterUpdateButton);
                break;
        }
    }
}
