/*
 * One click listener class shared by many screens. Each instance pairs a target object with a kind
 * number, and onClick casts target to the type that kind expects and runs that screen's action.
 * The pairing is fixed at construction, so a wrong target for a kind fails with ClassCastException
 * only when the view is clicked. Several kinds pass the tap on to another view's performClick, so
 * the behaviour lives in that view's own listener.
 */
package clicks;

import android.view.View;
import android.widget.CheckBox;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import holders.RuleViewHolder;

import ye.mtit.yfw.ui.activity.FiltersActivity;

/**
 * Click dispatcher: kind selects the action on target; other kinds do nothing.
 */
public class AdvancedProtectionClickListener implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public AdvancedProtectionClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 2: {
                // App details: a tap on the package names shows them all, another folds them to 4
                // lines again.
                android.widget.TextView packages = (android.widget.TextView) target;
                // getMaxLines reports the current limit. A limit of 4 becomes Integer.MAX_VALUE,
                // and any other value, the unlimited one included, goes back to 4.
                packages.setMaxLines(packages.getMaxLines() == 4 ? Integer.MAX_VALUE : 4);
                break;
            }
            case 3:
                // Apps screen: the all-wifi button.
                ((ye.mtit.yfw.ui.activity.AppsActivity) target).changeAllWifiState(view);
                break;
            case 5:
                // The user filter's row ticks its checkbox.
                ((CheckBox) target).performClick();
                break;
            case 6:
                // A category's menu checkbox opens or closes the category like its row.
                ((FiltersActivity.CategoryAdapter.CategoryViewHolder) target).itemView.performClick();
                break;
            case 4:
                // DNS servers screen: a tap beside the panel closes it.
                ((com.sothree.slidinguppanel.SlidingUpPanelLayout) ((android.app.Activity) target).findViewById(ye.mtit.yfw.R.id.sliding_layout))
                        .setPanelState(com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.COLLAPSED);
                break;
            case 12:
                // A custom rule's checkbox selects the rule like a tap on its row.
                ((RuleViewHolder) target).rowView.performClick();
                break;
            case 7: {
                // First launch: the main button turns to the next page; on the last one the flow
                // is done, stored as such, and the home screen opens.
                ye.mtit.yfw.ui.activity.RouterActivity activity = (ye.mtit.yfw.ui.activity.RouterActivity) target;
                // With three pages and page 1 showing, next is 2 and the pager turns. On page 2,
                // next is 3, which is not below 3, so the flow ends.
                int next = activity.viewPager.getCurrentItem() + 1;
                if (next < activity.viewPager.getMaxItems()) {
                    activity.viewPager.setCurrentItem(next);
                } else {
                    // The flag is stored before MainActivity starts, so later launches see the
                    // first launch as done.
                    prefs.PrefsWriter.putBoolean("firstLaunch", false);
                    activity.startActivity(new android.content.Intent(activity, ye.mtit.yfw.ui.activity.MainActivity.class));
                    // Finishing the router keeps Back on the home screen from returning to the
                    // first-launch pages.
                    activity.finish();
                }
                break;
            }
            case 13: {
                // First-launch permissions: the battery row asks to exempt the app from battery
                // optimisation; the page refreshes when it is shown again.
                android.app.Activity activity = ((app.firstlaunch.PermissionsFragment) target).requireActivity();
                activity.startActivity(new android.content.Intent(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                        android.net.Uri.parse("package:" + activity.getPackageName())));
                break;
            }
            case 8: {
                // Bug reporting, send logs: the saved logs and crash reports, then the app's log
                // lines, go into one file under externalCacheDir/logs/, which is uploaded;
                // SendLogsCallback shows the answer and enables the button again.
                ye.mtit.yfw.ui.activity.settings.SettingsBugReporting activity = (ye.mtit.yfw.ui.activity.settings.SettingsBugReporting) target;
                ye.mtit.yfw.ui.activity.settings.SendLogsCallback callback = new ye.mtit.yfw.ui.activity.settings.SendLogsCallback(activity, view);
                // The button stays disabled until the callback answers, so a second tap cannot
                // start another upload in the meantime.
                view.setEnabled(false);
                activity.findViewById(ye.mtit.yfw.R.id.progress).setVisibility(View.VISIBLE);
                StringBuilder text = new StringBuilder(logs.LogUtils.getLogs());
                try {
                    // With -d, logcat prints the buffered lines and exits, so readAllBytes returns
                    // once that output ends. The text is decoded as UTF-8.
                    text.append(new String(Runtime.getRuntime().exec("logcat -d -v time").getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
                } catch (java.io.IOException e) {
                    // Without logcat the saved logs go alone.
                    e.printStackTrace();
                }
                java.io.File dir = new java.io.File(activity.getExternalCacheDir(), "logs");
                // The millisecond timestamp gives each send its own file name.
                java.io.File file = new java.io.File(dir, "YFW-3.0.7-" + System.currentTimeMillis() + ".txt");
                try {
                    // The result of mkdirs is not checked. If the folder is still missing, the
                    // write throws and the failure path below runs.
                    dir.mkdirs();
                    java.nio.file.Files.write(file.toPath(), text.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
                    app.net.ApiEndpoints.uploadLog(file, callback);
                } catch (java.io.IOException e) {
                    // A failed write goes through the callback's error path, the same as a failed
                    // upload, and no upload is attempted.
                    callback.onHttpError();
                }
                break;
            }
            case 9: {
                // General settings: the battery switch keeps showing the system's state; a tap on
                // it does what a tap on its row does.
                ye.mtit.yfw.ui.activity.settings.SettingsGeneral settings = (ye.mtit.yfw.ui.activity.settings.SettingsGeneral) target;
                // Setting the switch to the system's state undoes its own toggle at once, so only
                // the row's action can change what it shows.
                settings.batterySwitch.setChecked(utils.UiUtils.isBatteryOptimized(settings));
                settings.findViewById(ye.mtit.yfw.R.id.battery).performClick();
                break;
            }
            case 10: {
                // Advanced protection switch: it keeps the stored state, which the accessibility
                // settings (result 141) decide. Turning it off is confirmed first.
                ye.mtit.yfw.ui.activity.settings.SettingsProtection activity = (ye.mtit.yfw.ui.activity.settings.SettingsProtection) target;
                // Resetting the switch to the stored state undoes the toggle the tap just made.
                // The switch moves only when the stored state itself changes.
                activity.advancedProtectionSwitch.setChecked(prefs.AppPrefs.isAdvancedProtectionEnabled());
                if (prefs.AppPrefs.isAdvancedProtectionEnabled()) {
                    MaterialAlertDialogBuilder builder = app.ui.DialogHelper.createBuilder(activity);
                    builder.setTitle(ye.mtit.yfw.R.string.advanced_protection);
                    builder.setMessage(ye.mtit.yfw.R.string.advanced_protection_off);
                    // The dialog's positive button is handled by AdvancedProtectionDialogListener.
                    // Cancel just closes the dialog and changes nothing.
                    builder.setPositiveButton(activity.getString(ye.mtit.yfw.R.string.disable), new app.ui.listeners.AdvancedProtectionDialogListener(activity));
                    builder.setNegativeButton(android.R.string.cancel, null);
                    builder.create().show();
                } else {
                    // startActivityForResult is used so that the screen is called back when the
                    // user returns and can read the new state.
                    activity.startActivityForResult(new android.content.Intent(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS), 141);
                }
                break;
            }
            default:
                break;
        }
    }
}
