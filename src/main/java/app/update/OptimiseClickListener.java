/*
 * Handles the positive button of two dialogs, told apart by kind. Kind 3 sends the user from the
 * first-launch permissions page to the system VPN settings. Kind 1 asks the system to exempt the
 * app from battery optimisation and marks the general settings screen so it checks the state again
 * when it resumes. target is cast to the screen type that kind expects, so a mismatched pair fails
 * with ClassCastException only when the button is pressed.
 */
package app.update;

import android.content.DialogInterface;

/**
 * Dialog button dispatcher: kind selects the action on target; other kinds do nothing.
 */
public final class OptimiseClickListener implements DialogInterface.OnClickListener {

    public final Object target;
    public final int kind;

    public OptimiseClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 3:
                // First launch, VPN consent refused while another app holds the always-on VPN:
                // the VPN settings open, where that app's always-on can be turned off.
                ((app.firstlaunch.PermissionsFragment) target).requireActivity().startActivity(new android.content.Intent(android.provider.Settings.ACTION_VPN_SETTINGS));
                break;
            case 1: {
                // General settings' battery dialog: ask the system to exempt the app; the screen
                // compares the state when it resumes.
                ye.mtit.yfw.ui.activity.settings.SettingsGeneral settings = (ye.mtit.yfw.ui.activity.settings.SettingsGeneral) target;
                // The flag is set before the request starts, so it is already true when the
                // settings screen is paused and resumed around the system dialog.
                settings.pendingResumeCheck = true;
                try {
                    settings.startActivity(new android.content.Intent(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                            android.net.Uri.parse("package:" + settings.getPackageName())));
                } catch (android.content.ActivityNotFoundException e) {
                    // No activity on the device handles the request, so nothing will change by the
                    // time the screen resumes, and the pending check is dropped.
                    settings.pendingResumeCheck = false;
                }
                break;
            }
            default:
                break;
        }
    }
}
