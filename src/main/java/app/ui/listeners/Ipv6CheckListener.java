/*
 * Handles the IPv6 toggle: it stores the new value, rebuilds the shared App.assetLoader under a
 * lock on App.class, and then sets the network screen's dnsChanged flag.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import app.resources.AssetLoader;

import java.io.IOException;

import prefs.PrefsWriter;

import ye.mtit.yfw.app.App;
import ye.mtit.yfw.ui.activity.settings.SettingsNetwork;

public final class Ipv6CheckListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingsNetwork settingsNetwork;

    public Ipv6CheckListener(SettingsNetwork network) {
        this.settingsNetwork = network;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        PrefsWriter.putBoolean("enabled_ipv6", z);

        // Rebuild the data read from the app's assets; drop it if reading fails
        synchronized (App.class) {
            try {
                App.assetLoader = new AssetLoader(App.instance.getAssets());
            } catch (IOException e) {
                // If reading fails, the field is left null instead of keeping the previous loader.
                App.assetLoader = null;
            }
        }

        // This flag is set even when the rebuild failed.
        settingsNetwork.dnsChanged = true;
    }
}
