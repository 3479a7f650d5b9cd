/*
 * request() first asks VpnService.prepare and answers at once when no consent screen is needed.
 * Otherwise it adds a fragment with no view, whose onCreate launches the consent intent. The
 * result, or a failure to launch it, reaches finish, which removes the fragment and then reports
 * to the callback.
 */
package permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;

/**
 * Asks for the VPN consent from an activity that has no result handling of its own: a fragment
 * without a view starts the system's consent screen, takes its result, removes itself and tells
 * the callback.
 */
@SuppressWarnings("deprecation")
public final class PermissionRequest extends Fragment {

    public PermissionCallback callback;

    public static void request(Activity activity, PermissionCallback callback) {
        if (VpnService.prepare(activity) == null) {
            callback.onGranted(true);
            return;
        }
        PermissionRequest fragment = new PermissionRequest();
        fragment.callback = callback;
        // commitAllowingStateLoss lets the fragment be added even after the activity has saved its
        // state.
        activity.getFragmentManager().beginTransaction().add(fragment, "vpn_consent").commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Consent may have been given meanwhile.
        Intent intent = VpnService.prepare(getActivity());
        if (intent == null) {
            finish(true);
            return;
        }
        try {
            // onActivityResult does not check request code 1, so any result that reaches this
            // fragment finishes it.
            startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException e) {
            // A device with no activity to show the consent counts as a refusal.
            finish(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        finish(resultCode == Activity.RESULT_OK);
    }

    public void finish(boolean granted) {
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (granted) {
            callback.onGranted(true);
        } else {
            callback.onDenied();
        }
    }
}
