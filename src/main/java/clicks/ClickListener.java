/*
 * Click dispatcher for further screens, built the same way: the constructor pairs target with
 * kind, and onClick casts target to the type that kind expects. A mismatched pair therefore fails
 * only when the view is clicked. Most kinds hand the tap to another view or activity, so the real
 * work runs in that object's own handlers.
 */
package clicks;

import android.view.View;
import android.widget.CheckBox;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import ye.mtit.yfw.ui.activity.LogsActivity;

/**
 * Click dispatcher: kind selects the action on target; other kinds do nothing.
 */
public class ClickListener implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public ClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 2:
                // A filter list's header row ticks its checkbox.
                ((CheckBox) target).performClick();
                break;
            case 3:
                // Logs screen: a tap beside the panel closes it.
                ((LogsActivity) target).slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                break;
            case 8:
                // Server dialog: cancel leaves without saving (RESULT_CANCELED).
                ((android.app.Activity) target).finish();
                break;
            case 6: {
                // First-launch policy: a tap on the policy text ticks the consent box.
                app.firstlaunch.PolicyFragment fragment = (app.firstlaunch.PolicyFragment) target;
                ((CheckBox) fragment.checkboxes.findViewById(ye.mtit.yfw.R.id.checkbox1)).toggle();
                break;
            }
            case 7:
                // First-launch permissions: the always-on row opens the VPN settings, where the
                // app is chosen as always-on VPN.
                ((app.firstlaunch.PermissionsFragment) target).requireActivity().startActivity(new android.content.Intent(android.provider.Settings.ACTION_VPN_SETTINGS));
                break;
            case 4:
                // General settings: check for an app update now, saying "up to date" otherwise.
                ((ye.mtit.yfw.ui.activity.settings.SettingsGeneral) target).updateChecker.checkForUpdate(true, new common.ResultHandler(4));
                break;
            case 5:
                // Protection settings: the device-admin row works its switch.
                ((ye.mtit.yfw.ui.activity.settings.SettingsProtection) target).deviceAdminSwitch.performClick();
                break;
            default:
                break;
        }
    }
}
