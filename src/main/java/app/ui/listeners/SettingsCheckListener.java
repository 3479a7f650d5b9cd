/*
 * Shared switch listener whose target type depends on kind. Kind 0 treats the target as the
 * general settings activity, stores the "show_help_icon" state and restarts the activity. Any
 * other kind treats it as a policy fragment and enables or disables the main button held by its
 * callback.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import androidx.fragment.app.FilterCallback;

import app.firstlaunch.PolicyFragment;
import prefs.PrefsWriter;
import utils.UiUtils;

import ye.mtit.yfw.ui.activity.settings.SettingsGeneral;
import ye.mtit.yfw.util.view.MainButton;

public final class SettingsCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final Object target;

    public SettingsCheckListener(Object obj, int i3) {
        this.kind = i3;
        this.target = obj;
    }

    public final int kind;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean flag3) {
        switch (kind) {
            case 0: {
                // Throws ClassCastException if kind 0 is paired with a target that is not a
                // SettingsGeneral; any other kind needs a PolicyFragment.
                SettingsGeneral settings = (SettingsGeneral) target;

                PrefsWriter.putBoolean("show_help_icon", flag3);
                UiUtils.restartActivity(settings);
                break;
            }
            default: {
                PolicyFragment fragment = (PolicyFragment) target;

                PolicyFragment.Callback callback = fragment.callback;
                // With no callback attached the toggle changes nothing on screen.
                if (callback != null) {
                    ((MainButton) ((FilterCallback) callback).target).setEnabled(flag3);
                }
                break;
            }
        }
    }
}
