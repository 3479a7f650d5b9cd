/*
 * Runs the protection settings screen: real-time Wi-Fi and mobile switches, the auto-protect
 * delay, the passcode and its per-section locks, device admin, and advanced protection with its
 * dependent switches. State lives in PrefsWriter/AppPrefs preferences and in DevicePolicyManager.
 * onResume re-reads the device admin, passcode and advanced-protection state, and onActivityResult
 * resyncs after the user returns from system screens. Device admin and advanced-protection changes
 * are sent out as "protection_settings_change_action" broadcasts. The fields are public, so the
 * listeners built with this activity can reach them. devicePolicyManager and deviceAdminComponent
 * are set in onCreate, which must run before notifyDeviceAdminChanged and
 * refreshAdvancedProtection use them.
 */
package ye.mtit.yfw.ui.activity.settings;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.switchmaterial.SwitchMaterial;

import app.ui.base.ActionClickListener;

import app.ui.UiUtils;

import app.ui.base.BaseActivity;

import app.ui.listeners.ActivityClickListener;

import app.ui.listeners.SwitchToggleClickListener;
import app.ui.listeners.WifiSwitchClickListener;
import app.ui.listeners.SwitchProxyClickListener;
import app.ui.listeners.SwitchClickListener;
import app.ui.listeners.ProtectionToggleListener;
import app.ui.listeners.ProtectionCheckListener;
import app.ui.listeners.ProtectionSwitchListener;
import app.ui.listeners.ChipCheckListener;

import app.update.ViewClickListener;

import java.util.concurrent.TimeUnit;

import prefs.AppPrefs;
import prefs.PrefsWriter;

import clicks.AdvancedProtectionClickListener;
import clicks.ClickListener;

import ye.mtit.yfw.R;
import ye.mtit.yfw.receiver.DeviceAdmin;

public class SettingsProtection extends BaseActivity implements BaseActivity.OnUnlockListener {
    public View advancedProtectionItems;
    public SwitchMaterial preventUninstallSwitch;
    public SwitchMaterial alwaysOnSwitch;
    public ComponentName deviceAdminComponent;
    public DevicePolicyManager devicePolicyManager;
    public SwitchMaterial deviceAdminSwitch;
    public View deviceAdminRow;
    public SwitchMaterial passcodeAppsSwitch;
    public SwitchMaterial passcodeApplicationSwitch;
    public SwitchMaterial passcodeFiltersSwitch;
    public SwitchMaterial passcodeLogsSwitch;
    public SwitchMaterial passcodeSettingsSwitch;
    public SwitchMaterial passcodeSwitch;
    public TextView passcodeStateText;



    public SwitchMaterial advancedProtectionSwitch;


    /**
     * Request code 2 reports the provisioning result. Code 1 returns from the device admin prompt.
     * Code 141 returns from the accessibility settings.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This code only reports the outcome to the user and changes no state.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, "Provisioning done.", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Provisioning failed.", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == 1) {
            notifyDeviceAdminChanged();
        }
        if (requestCode == 141) {
            // The real accessibility-service state is read instead of trusting resultCode, because
            // the user may leave the settings screen without changing anything. The value is
            // stored, broadcast, and then used to resync the switch and the dependent items.
            boolean isAccessibilityServiceEnabled = UiUtils.isAccessibilityServiceEnabled();
            PrefsWriter.putBoolean("avanced_protection_enabled", isAccessibilityServiceEnabled);
            Intent changeIntent = new Intent("protection_settings_change_action");
            changeIntent.putExtra("EXTRA_ADVANCED_PROTECTION", isAccessibilityServiceEnabled);
            sendBroadcast(changeIntent);
            // When accessibility is off, an active device admin is removed too. The isAdminActive
            // check limits removal to the case where one is registered.
            if (!isAccessibilityServiceEnabled && devicePolicyManager.isAdminActive(deviceAdminComponent)) {
                devicePolicyManager.removeActiveAdmin(deviceAdminComponent);
            }
            advancedProtectionSwitch.setChecked(AppPrefs.isAdvancedProtectionEnabled());
            refreshAdvancedProtection();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        setContentView(R.layout.activity_settings_protection);
        utils.UiUtils.HeaderBinder.bind(this, getString(R.string.settings_header_protection), this);
        // Looked up once and reused by notifyDeviceAdminChanged, refreshAdvancedProtection and
        // onActivityResult.
        devicePolicyManager = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);
        deviceAdminComponent = new ComponentName(this, DeviceAdmin.class);
        final SwitchMaterial switchWifi = findViewById(R.id.mSwitchWifi);
        final SwitchMaterial switchMobile = findViewById(R.id.mSwitchMobile);
        // Both real-time options count as on when no preference has been stored yet.
        switchWifi.setChecked(PrefsWriter.getBoolean("real_time_wifi", true));
        switchMobile.setChecked(PrefsWriter.getBoolean("real_time_mobile", true));
        findViewById(R.id.mRealTimeWifi).setOnClickListener(new SwitchToggleClickListener(switchWifi, 2));
        switchWifi.setOnClickListener(new WifiSwitchClickListener(switchWifi, 2));
        findViewById(R.id.mRealTimeMobile).setOnClickListener(new SwitchProxyClickListener(switchMobile, 1));
        switchMobile.setOnClickListener(new SwitchClickListener(switchMobile, 2));
        final LinearLayout autoProtectLayout = findViewById(R.id.autoProtect);
        // Resolves the theme's selectableItemBackground attribute to a drawable resource, which
        // gives the auto-protect row the standard pressed feedback.
        final TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
        autoProtectLayout.setBackgroundResource(typedValue.resourceId);
        // The stored delay is in milliseconds, with a default of 5 minutes (300000 ms), shown as
        // "5". toMinutes truncates, so 90000 ms shows as "1". The one-element array is a mutable
        // holder, and the same array is passed to ViewClickListener below.
        String[] displayTime = {String.valueOf(TimeUnit.MILLISECONDS.toMinutes(PrefsWriter.getInt((int) TimeUnit.MINUTES.toMillis(5), "auto_protection_time")))};
        // A zero result, which includes any stored value under 60000 ms, is blanked so the label
        // below shows the "disabled" string.
        if (displayTime[0].equals("0")) {
            displayTime[0] = "";
        }
         ((TextView) findViewById(R.id.asp_auto_enable_value)).setText(!utils.UiUtils.isEmpty(displayTime[0]) && !displayTime[0].equals("0") ? displayTime[0] : getString(R.string.disabled));
        autoProtectLayout.setOnClickListener(new ViewClickListener(1, this, displayTime));




        deviceAdminRow = findViewById(R.id.mDeviceAdmin);
        passcodeSwitch = findViewById(R.id.mSwitchpasscode);
        passcodeApplicationSwitch = findViewById(R.id.passcode_for_application);
        passcodeAppsSwitch = findViewById(R.id.passcode_for_Apss);
        passcodeFiltersSwitch = findViewById(R.id.passcode_for_filters);
        passcodeLogsSwitch = findViewById(R.id.passcode_for_logs);
        passcodeSettingsSwitch = findViewById(R.id.passcode_for_settings);
        deviceAdminSwitch = findViewById(R.id.mSwitchdeviceAdmin);
        passcodeStateText = findViewById(R.id.passcode_state);
        preventUninstallSwitch = findViewById(R.id.mSwitch_prevent_yfw_uninstall);
        alwaysOnSwitch = findViewById(R.id.mSwitch_always_on);

        advancedProtectionSwitch = findViewById(R.id.advanced_protection_sw);
        advancedProtectionItems = findViewById(R.id.advanced_protection_items_layout);

        preventUninstallSwitch.setOnCheckedChangeListener(new ProtectionToggleListener(this,0));
        alwaysOnSwitch.setOnCheckedChangeListener(new ProtectionSwitchListener(this,0));
        advancedProtectionSwitch.setOnClickListener(new AdvancedProtectionClickListener(this,10));


        // Runs before the checked-change listeners on the passcode switches are attached, so
        // syncing those switches here does not trigger them.
        refreshPasscodeState(null);


        passcodeApplicationSwitch.setOnCheckedChangeListener(new ChipCheckListener(this,0));
        passcodeAppsSwitch.setOnCheckedChangeListener(new ProtectionCheckListener(this,1));
        passcodeFiltersSwitch.setOnCheckedChangeListener(new ProtectionSwitchListener(this,1));
        passcodeLogsSwitch.setOnCheckedChangeListener(new ProtectionToggleListener(this,1));
        passcodeSettingsSwitch.setOnCheckedChangeListener(new ChipCheckListener(this,1));

        passcodeSwitch.setOnClickListener(new ActionClickListener(this,8));
        deviceAdminRow.setOnClickListener(new ClickListener(this,5));

        // This switch has both a click listener and a checked-change listener. The checked-change
        // listener also fires when notifyDeviceAdminChanged calls setChecked with a different
        // value.
        deviceAdminSwitch.setOnClickListener(new ActivityClickListener(this,11));
        deviceAdminSwitch.setOnCheckedChangeListener(new ProtectionCheckListener(this,0));

    }

    /**
     * Queries the live device-admin state, broadcasts it as EXTRA_PROTECT_YFW_DEVICE_ADMIN, and
     * sets the switch to match. It runs on every resume and after request code 1.
     */
    public final void notifyDeviceAdminChanged() {

        final Intent localIntent = new Intent("protection_settings_change_action");
        localIntent.putExtra("EXTRA_PROTECT_YFW_DEVICE_ADMIN", devicePolicyManager.isAdminActive(deviceAdminComponent));
        sendBroadcast(localIntent);
        deviceAdminSwitch.setChecked(devicePolicyManager.isAdminActive(deviceAdminComponent));
    }

    @Override
    public final void onResume() {
        super.onResume();
        notifyDeviceAdminChanged();
        // A passcode counts as set when the "ssp" preference holds any non-null string.
        passcodeSwitch.setChecked(PrefsWriter.getString("ssp", null) != null);
        refreshPasscodeState(null);
        refreshAdvancedProtection();
    }


    /**
     * Shows the dependent items only while advanced protection is on. When it is off, the
     * dependent preferences are reset to false and the method returns without touching the
     * sub-switches. When it is on, the sub-switches are loaded from preferences and
     * "prevent_admin_changes" is set to the live device-admin state.
     */
    public final void refreshAdvancedProtection() {
        if (AppPrefs.isAdvancedProtectionEnabled()) {
            advancedProtectionItems.setVisibility(View.VISIBLE);
        } else {
            advancedProtectionItems.setVisibility(View.GONE);
        }
        final boolean isAdvancedProtectionEnabled = AppPrefs.isAdvancedProtectionEnabled();

        advancedProtectionSwitch.setChecked(isAdvancedProtectionEnabled);


        if (!isAdvancedProtectionEnabled) {
            PrefsWriter.putBoolean("protect_yfw_from_uninstalling", false);
            PrefsWriter.putBoolean("prevent_admin_changes", false);
            PrefsWriter.putBoolean("protect_yfw_from_uninstalling", false);
            PrefsWriter.putBoolean("protect_user_from_open_VPN_setting", false);
            return;
        }

        // Prevent-uninstall defaults to off when the preference is missing.
        preventUninstallSwitch.setChecked(AppPrefs.isAdvancedProtectionEnabled() && PrefsWriter.getBoolean("protect_yfw_from_uninstalling", false));
        alwaysOnSwitch.setChecked(PrefsWriter.getBoolean("protect_user_from_open_VPN_setting", false));
        advancedProtectionSwitch.setChecked(AppPrefs.isAdvancedProtectionEnabled());
        // Refreshed on every call, so the stored flag follows device admin even when it was turned
        // off outside this screen.
        PrefsWriter.putBoolean("prevent_admin_changes", devicePolicyManager.isAdminActive(deviceAdminComponent));

    }

    /**
     * With a passcode set, the lock options are shown with "disable" wording. If any of the apps,
     * filters, logs or settings sections is locked, the launch switch is re-enabled. A null
     * argument (from onCreate or onResume) also loads all five switches from preferences. A
     * non-null button means a user toggle, so the switches are left as the user set them.
     */
    public final void refreshPasscodeState(View compoundButton) {
        if ((PrefsWriter.getString("ssp", null) != null)) {
            findViewById(R.id.passcode_title).setVisibility(View.VISIBLE);
            findViewById(R.id.passcode_summary).setVisibility(View.GONE);
            passcodeStateText.setText(getString(R.string.settings_passcode_state, getString(R.string.disable)));
            if (AppPrefs.isPasscodeLocked("apps") || AppPrefs.isPasscodeLocked("filters") || AppPrefs.isPasscodeLocked("logs") || AppPrefs.isPasscodeLocked("settings")) {
                if (!passcodeApplicationSwitch.isEnabled()) {
                    passcodeApplicationSwitch.setEnabled(true);
                }
                if (compoundButton == null) {
                    passcodeApplicationSwitch.setChecked(AppPrefs.isLaunchPasscodeEnabled());

                    passcodeAppsSwitch.setChecked(AppPrefs.isPasscodeLocked("apps"));

                    passcodeFiltersSwitch.setChecked(AppPrefs.isPasscodeLocked("filters"));

                    passcodeLogsSwitch.setChecked(AppPrefs.isPasscodeLocked("logs"));

                    passcodeSettingsSwitch.setChecked(AppPrefs.isPasscodeLocked("settings"));

                }
            } else {
                // No section is locked, so the launch lock is forced on and its switch disabled.
                // For example, after the only locked section is turned off, the launch switch
                // becomes checked and can no longer be toggled.
                AppPrefs.setFlag("launch", true);
                passcodeApplicationSwitch.setChecked(true);
                passcodeApplicationSwitch.setEnabled(false);
            }
            findViewById(R.id.lock_container).setVisibility(View.VISIBLE);
            return;
        }
        // With no passcode stored, the lock options and title are hidden and the summary is shown
        // with "enable" wording.
        findViewById(R.id.lock_container).setVisibility(View.GONE);
        findViewById(R.id.passcode_title).setVisibility(View.GONE);
        passcodeStateText.setText(getString(R.string.settings_passcode_state, getString(R.string.enable)));
        findViewById(R.id.passcode_summary).setVisibility(View.VISIBLE);

    }

    @Override
    public final void onUnlocked() {
        // Same unlock handling as the other settings screens: click hints when lockShown is true,
        // otherwise a restart.
        if (lockShown) {
            UiUtils.attachClickHintsToActivity(this);
        } else {
            UiUtils.restartActivity(this);
        }
    }



    /**
     * Stores the flag under key, then reruns refreshPasscodeState with the toggled button. That
     * reapplies the launch-switch rules without overwriting the switch states the user just set.
     */
    public final void saveSwitchPreference(CompoundButton compoundButton, String key,boolean enabled) {
        compoundButton.setChecked(compoundButton.isChecked());
           AppPrefs.setFlag(key,enabled);
        refreshPasscodeState(compoundButton);

    }

}
