/*
 * Keeps a settings switch and an app component in step: each toggle stores the new state under
 * "device_boot" and enables or disables the given component through the package manager, so the
 * preference and the component's enabled state change together.
 */
package app.ui.listeners;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.widget.CompoundButton;

import prefs.PrefsWriter;

import ye.mtit.yfw.ui.activity.settings.SettingsGeneral;

public final class BootReceiverCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingsGeneral settings;
    public final ComponentName component;

    public BootReceiverCheckListener(SettingsGeneral activity, ComponentName componentName) {
        this.settings = activity;
        this.component = componentName;
    }

    @Override
    public final void onCheckedChanged(android.widget.CompoundButton compoundButton, boolean z) {
        // Written before the component change, so the preference is already stored even if the
        // package manager call throws.
        PrefsWriter.putBoolean("device_boot", z);
        PackageManager pm = settings.getPackageManager();
        final int flag = z ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        // DONT_KILL_APP keeps the running app, including this settings screen, alive while the
        // component's state changes.
        pm.setComponentEnabledSetting(
                component, flag, PackageManager.DONT_KILL_APP
        );
    }
}
