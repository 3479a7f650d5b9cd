/*
 * Routes taps on the permission rows. Action 0 hands off to the fragment's VPN request. Any other
 * action posts an ActivityTask on the decor view 300 ms later, with a FragmentAction bound to the
 * fragment as its result handler.
 */
package app.firstlaunch;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import callbacks.FragmentAction;

import tasks.ActivityTask;

/** Click handler of the permissions screen: action 0 asks for the VPN
 *  permission, any other value for the notification permission. */
public final class PermissionClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final PermissionsFragment host;
    public PermissionClickListener(PermissionsFragment host, int action) {
        this.host = host; this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0 -> {
                host.requestVpnPermission();
            }
            default -> {
                Activity hostActivity = host.requireActivity();
                FragmentAction onResult = new FragmentAction(host, 8);
                // Notification permission is a runtime permission only from API 33, so on older
                // releases the tap does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    hostActivity.getWindow().getDecorView().postDelayed(
                            new ActivityTask(2, hostActivity, onResult),
                            300);
                }
            }
        }
    }

}
