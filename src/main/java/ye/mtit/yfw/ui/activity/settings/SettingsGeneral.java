/*
 * General settings screen. onCreate initialises each switch from a PrefsWriter key and wires both
 * the row and the switch to listeners, and it sets up the version label, the update checker, the
 * language and theme rows and the filter-update controls. Battery optimisation is tracked across
 * visits: onCreate snapshots it, onResume compares against the snapshot when pendingResumeCheck is
 * set, and onPause reloads the VPN service if the state changed. onResume also refreshes the
 * battery switch, language name and theme label every time, and the activity registers itself as
 * the unlock listener.
 */
package ye.mtit.yfw.ui.activity.settings;

import android.content.ComponentName;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import clicks.AdvancedProtectionClickListener;
import clicks.ClickListener;

import com.google.android.material.switchmaterial.SwitchMaterial;

import app.list.LanguageAdapter;

import app.ui.base.BaseActivity;

import app.ui.ThemeHelper;
import app.ui.ToastHelper;

import app.ui.listeners.MultiActionClickListener;

import app.locale.LocaleManager;

import app.net.FilterSync;

import app.ui.listeners.BootReceiverCheckListener;
import app.ui.listeners.NotificationAccessClickListener;
import app.ui.listeners.NotificationChannelClickListener;
import app.ui.listeners.SettingsCheckListener;
import app.ui.listeners.SettingsSwitchListener;
import app.ui.listeners.SilentListCheckListener;
import app.ui.listeners.SwitchClickListener;
import app.ui.listeners.WifiSwitchClickListener;
import app.ui.listeners.SwitchProxyClickListener;
import app.ui.listeners.SwitchToggleClickListener;
import app.ui.listeners.UpdateFiltersCallback;

import app.update.Updater;

import utils.UiUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import prefs.AppPrefs;
import prefs.PrefsWriter;

import ye.mtit.yfw.R;
import ye.mtit.yfw.receiver.BootUpReceiver;
import ye.mtit.yfw.service.YfwVpnService;

public class SettingsGeneral extends BaseActivity implements BaseActivity.OnUnlockListener {

    /**
     * Created in onCreate; onDestroy clears its info field.
     */
    public Updater updateChecker;

    public TextView lastCheckView;
    public TextView themeModeView;
    public Button filterUpdateButton;
    /**
     * Set in onResume when the battery optimisation state differs from the snapshot, and consumed
     * and reset in onPause.
     */
    public boolean batteryOptimizationChanged = false;
    /**
     * Public and only ever cleared inside this class, so the onResume comparison runs only after
     * something else sets it to true.
     */
    public boolean pendingResumeCheck = false;
    /**
     * The last battery optimisation state seen, first taken in onCreate and updated whenever the
     * resume check runs.
     */
    public boolean batteryOptimized = false;
    public TextView languageNameView;
    public SwitchMaterial batterySwitch;

    /**
     * Two entries: Arabic built from the language tag "ar", and English.
     */
    public final LanguageAdapter languagePicker = new LanguageAdapter(this, new LanguageAdapter.LanguageItem[]{
            new LanguageAdapter.LanguageItem(R.drawable.vector_flag_yemen,
                    Locale.forLanguageTag("ar")),
            new LanguageAdapter.LanguageItem(R.drawable.vector_flag_usa,
                    Locale.ENGLISH)
    });

    public final void checkFilterLists(Button button) {
        // The button is disabled before the refresh starts, and the same button is handed to
        // UpdateFiltersCallback.
        button.setEnabled(false);
        ToastHelper.showToastText(this, getString(R.string.checking_filter_lists) + "...");
        FilterSync.refreshFilters(this, true, new UpdateFiltersCallback(this, button));
    }

    public final void showLastCheck() {
        boolean is24Hour = android.text.format.DateFormat.is24HourFormat(this);
        // The pattern follows the device's 12- or 24-hour setting; for example, the time part
        // shows "14:05" in 24-hour mode and "2:05 PM" otherwise. Day and month names use the app
        // locale from LocaleManager.
        String timeFormat = "EEE, d MMM yyyy " + (is24Hour ? "HH:mm" : "h:mm a");
        SimpleDateFormat dateFormat = new SimpleDateFormat(timeFormat, LocaleManager.getLocale());
        // When the key has never been written, the default 0 formats as the epoch in the device's
        // time zone.
        String lastCheck = dateFormat.format(new Date(PrefsWriter.prefs.getLong("key_last_entry_scan_visible", 0L)));
        // The last_check string must hold one placeholder, which receives the formatted time.
        lastCheckView.setText(String.format(getString(R.string.last_check), lastCheck));
    }

    @Override
    public final void onUnlocked() {

        // As in the other lockable settings screens, when the static lockShown is false the
        // activity restarts; otherwise click hints are attached.
        if (!SettingsGeneral.lockShown) {
            UiUtils.restartActivity(this);
        } else {
            UiUtils.attachClickHintsToActivity(this);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_general);
        UiUtils.HeaderBinder.bindWithCallback(this, getString(R.string.general), this);

        // The notification area is shown only on API 26 (Android O) and above.
        findViewById(R.id.notificationArea).setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? View.VISIBLE : View.GONE);
        findViewById(R.id.notifications).setOnClickListener(new NotificationAccessClickListener(this, 0));

        findViewById(R.id.widget).setOnClickListener(new NotificationChannelClickListener(this, 0));

        SwitchMaterial silentAppToggle = findViewById(R.id.switchSilentApp);
        // Defaults to on; the checked-change listener is attached after setChecked, so the initial
        // value does not fire it.
        silentAppToggle.setChecked(PrefsWriter.getBoolean("silent_app_notification", true));
        silentAppToggle.setOnCheckedChangeListener(new SettingsSwitchListener(1));
        findViewById(R.id.silentApp).setOnClickListener(new WifiSwitchClickListener(silentAppToggle, 0));
        SwitchMaterial silentListToggle = findViewById(R.id.switchSilentList);
        silentListToggle.setChecked(PrefsWriter.getBoolean("silent_lsit_notification", true));
        silentListToggle.setOnCheckedChangeListener(new SilentListCheckListener());
        findViewById(R.id.silentList).setOnClickListener(new SwitchClickListener(silentListToggle, 1));

        batterySwitch = findViewById(R.id.switchBattery);
        // Snapshot compared against the live state in onResume.
        batteryOptimized = UiUtils.isBatteryOptimized(this);
        // The battery area is hidden below API 23 (Android M).
        findViewById(R.id.batteryArea).setVisibility(Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? View.GONE : View.VISIBLE);
        // The battery switch gets a click listener rather than a checked-change listener, and
        // onResume resets its checked state from the system each time.
        batterySwitch.setOnClickListener(new AdvancedProtectionClickListener(this, 9));
        findViewById(R.id.battery).setOnClickListener(new NotificationAccessClickListener(this, 1));

        // The listener receives the BootUpReceiver component together with the activity.
        ComponentName deviceBootReceiver = new ComponentName(this, BootUpReceiver.class);
        SwitchMaterial deviceBootToggle = findViewById(R.id.switchDeviceBoot);
        deviceBootToggle.setChecked(PrefsWriter.getBoolean("device_boot", true));
        deviceBootToggle.setOnCheckedChangeListener(new BootReceiverCheckListener(this, deviceBootReceiver));
        findViewById(R.id.deviceBoot).setOnClickListener(new SwitchProxyClickListener(deviceBootToggle, 0));

        SwitchMaterial realTimeStatusToggle;

        themeModeView = findViewById(R.id.theme_mode_tv);
        findViewById(R.id.theme_mode_layout).setOnClickListener(new NotificationChannelClickListener(this, 1));

        languageNameView = findViewById(R.id.mLanguageName);
        findViewById(R.id.language).setOnClickListener(new NotificationChannelClickListener(this, 2));

        SwitchMaterial showHideHelpIcon = findViewById(R.id.switch_show_help_icon_status);
        TextView showHideHelpIconTitle = findViewById(R.id.show_help_icon_title);
        findViewById(R.id.show_help_icon_layout).setOnClickListener(new SwitchToggleClickListener(showHideHelpIcon, 1));
        boolean isHelpIconVisible = PrefsWriter.getBoolean("show_help_icon", true);
        showHideHelpIcon.setChecked(isHelpIconVisible);
        // The title names the action the switch would perform: while the icon is visible it offers
        // "hide", otherwise "show".
        if (isHelpIconVisible) {
            showHideHelpIconTitle.setText(getString(R.string.settings_title_hide_help_icon));
        } else {
            showHideHelpIconTitle.setText(getString(R.string.settings_title_show_help_icon));
        }

        showHideHelpIcon.setOnCheckedChangeListener(new SettingsCheckListener(this, 0));

        findViewById(R.id.appUpdateArea).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.mVersion)).setText(String.format(getString(R.string.app_version), "3.0.7"));
        updateChecker = new Updater(this);

        findViewById(R.id.mButtonAppUpdate).setOnClickListener(new ClickListener(this, 4));

        realTimeStatusToggle = findViewById(R.id.mSwitchRealTime);
        realTimeStatusToggle.setChecked(PrefsWriter.getBoolean("real_time_protection", false));
        realTimeStatusToggle.setOnCheckedChangeListener(new SettingsSwitchListener(2));

        lastCheckView = findViewById(R.id.lastCheck);
        filterUpdateButton = findViewById(R.id.mButtonFilterUpdate);
        SwitchMaterial automaticFilterUpdateToggle = findViewById(R.id.mSwitchFilterUpdates);
        automaticFilterUpdateToggle.setChecked(PrefsWriter.getBoolean("automatic_filter_updates", true));
        automaticFilterUpdateToggle.setVisibility(View.VISIBLE);
        filterUpdateButton.setVisibility(View.VISIBLE);

        filterUpdateButton.setOnClickListener(new NotificationAccessClickListener(this, 2));

        // The last check time is written only when AppPrefs.getFlag() is true; otherwise
        // lastCheckView keeps its layout text.
        if (AppPrefs.getFlag()) {
            showLastCheck();
        }

        filterUpdateButton.setOnClickListener(new NotificationChannelClickListener(this, 3));

        TextView filterUpdateHelpText = findViewById(R.id.autoText);
        // The help text reflects the initial toggle state. MultiActionClickListener receives both
        // the text view and the toggle, so it has what it needs to update the text when the toggle
        // changes.
        filterUpdateHelpText.setText(getString(automaticFilterUpdateToggle.isChecked() ? R.string.check_auto : R.string.check_manually));
        automaticFilterUpdateToggle.setOnClickListener(new MultiActionClickListener(this, filterUpdateHelpText, automaticFilterUpdateToggle, 2));


        // Tapping the row goes through a listener that holds the automatic-update toggle.
        findViewById(R.id.filterUpdates).setOnClickListener(new WifiSwitchClickListener(automaticFilterUpdateToggle, 1));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (updateChecker != null) {
            // Only the Updater's info field is cleared; the Updater itself stays referenced until
            // the activity is gone.
            updateChecker.info = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (batteryOptimizationChanged) {
            // The flag is reset before the reload, so one detected change causes one reload.
            batteryOptimizationChanged = false;
            YfwVpnService.reload(this, "Change in Excluded Apps");
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (pendingResumeCheck) {
            pendingResumeCheck = false;
            // A change in battery optimization made while the user was away sets
            // batteryOptimizationChanged, so the next onPause reloads the VPN service.
            batteryOptimizationChanged = batteryOptimized != UiUtils.isBatteryOptimized(this);
            // The snapshot moves to the new state, so the next comparison is against it. For
            // example, if the app was optimised at creation and is now exempt, changed becomes
            // true and the snapshot becomes false.
            batteryOptimized = UiUtils.isBatteryOptimized(this);
        }
        // The switch shows the live system state, because the user can change optimisation outside
        // the app.
        batterySwitch.setChecked(UiUtils.isBatteryOptimized(this));
        // The language name is shown in its own language and capitalised; for example "en" becomes
        // "English".
        languageNameView.setText(UiUtils.capitalize(new Locale(localeManager.language).getDisplayName(new Locale(localeManager.language))));
        // The theme label is refreshed on every resume, so it reflects any change made on another
        // screen.
        ThemeHelper.applyThemeLabel(this, themeModeView);
    }
}
