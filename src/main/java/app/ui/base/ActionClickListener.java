package app.ui.base;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import app.net.FilterSync;
import app.ui.ToastHelper;
import app.ui.listeners.FilterUpdateCallback;

import ye.mtit.yfw.R;
import ye.mtit.yfw.ui.activity.FiltersActivity;

/**
 * Click dispatcher for views and dialog buttons: kind selects the action on target (and extra).
 * Other kinds do nothing.
 */
public class ActionClickListener implements View.OnClickListener, DialogInterface.OnClickListener {

    public final Object target;
    public final Object extra;
    public final int kind;

    public ActionClickListener(Object target, int kind) {
        this(kind, target, null);
    }

    public ActionClickListener(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 2:
                // Apps screen: a tap beside the filter panel closes it.
                ((ye.mtit.yfw.ui.activity.AppsActivity) target).slidingLayout.setPanelState(com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.COLLAPSED);
                break;
            case 1:
                // A tap on the import progress says that the import is running.
                ToastHelper.showToastRes((Context) target, R.string.cfa_notifi_importing);
                break;
            case 4: {
                // The filter lists screen's download button: fetch the lists from the server.
                FiltersActivity activity = (FiltersActivity) target;
                view.setEnabled(false);
                if (activity.adapter != null) {
                    activity.adapter.loading = true;
                    activity.adapter.notifyDataSetChanged();
                }
                FilterSync.refreshFilters(activity, true, new FilterUpdateCallback(activity, (Button) view));
                break;
            }
            case 3:
                // DNS test length: the fourth step (35 packets).
                ((android.widget.SeekBar) target).setProgress(3);
                break;
            case 5:
                // First launch: skip the intro pages and go to the policy page.
                ((ye.mtit.yfw.ui.activity.RouterActivity) target).viewPager.setCurrentItem(3);
                break;
            case 6: {
                // Settings hub: the developer row.
                android.app.Activity activity = (android.app.Activity) target;
                activity.startActivity(new android.content.Intent(activity, ye.mtit.yfw.ui.activity.settings.SettingsDeveloper.class));
                break;
            }
            case 7:
                // Network settings: the DNS help icon explains itself in a tooltip.
                app.ui.UiUtils.showTooltip((Context) target, view);
                break;
            case 8: {
                // Passcode switch: the lock screen sets a PIN (auth_key 0) or, with one set,
                // removes it once it is entered (1); the switch follows the stored PIN on return.
                ye.mtit.yfw.ui.activity.settings.SettingsProtection activity = (ye.mtit.yfw.ui.activity.settings.SettingsProtection) target;
                boolean hasPin = prefs.PrefsWriter.getString("ssp", null) != null;
                activity.passcodeSwitch.setChecked(hasPin);
                activity.startActivity(new android.content.Intent(activity, ye.mtit.yfw.ui.activity.LockActivity.class).putExtra("auth_key", hasPin ? 1 : 0));
                break;
            }
            case 9: {
                // Support: the about dialog; its text zooms in, then its button fades in.
                android.app.Activity activity = (android.app.Activity) target;
                app.ui.MessageDialogBuilder builder = new app.ui.MessageDialogBuilder(activity);
                builder.setTitle(activity.getString(R.string.about));
                android.widget.ScrollView about = (android.widget.ScrollView) android.view.LayoutInflater.from(activity).inflate(R.layout.dialog_about, builder.customViews, false);
                builder.customViews.addView(about);
                android.widget.TextView text = about.findViewById(R.id.about_text);
                text.setText(activity.getString(R.string.about_text, "3.0.7"));
                builder.setOkButton();
                Button ok = builder.contentView.findViewById(R.id.mButtonPos);
                ok.setVisibility(View.INVISIBLE);
                androidx.appcompat.app.AlertDialog dialog = builder.create();
                dialog.setOnShowListener(new app.ui.listeners.SupportDialogShowListener(about, ok, text, dialog));
                dialog.show();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 4: {
                // Home battery prompt: ask the system to exempt the app from battery optimisation.
                Context context = (Context) target;
                context.startActivity(new android.content.Intent(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                        android.net.Uri.parse("package:" + context.getPackageName())));
                break;
            }
            case 2:
                // Update ready: "save" keeps the APK for a later install and closes the dialog.
                ((app.update.Updater) target).dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
