package ye.mtit.yfw.service;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

import prefs.AppPrefs;
import prefs.PrefsWriter;

import ye.mtit.yfw.R;

/**
 * Advanced protection: while the user has it on, a window that would uninstall the app or open the
 * VPN settings is sent back, as the protection settings' switches ask.
 */
public class YfwAccessibilityService extends AccessibilityService {

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (event.getEventType() != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED || !AppPrefs.isAdvancedProtectionEnabled()
                || event.getPackageName() == null || event.getPackageName().toString().equals(getPackageName())) {
            return;
        }
        String text = String.valueOf(event.getText()) + " " + event.getClassName();
        String pkg = event.getPackageName().toString();
        // The package installer's dialog for this app, or the system settings' VPN screen.
        boolean uninstall = pkg.contains("packageinstaller") && text.contains(getString(R.string.app_name))
                && PrefsWriter.getBoolean("protect_yfw_from_uninstalling", false);
        boolean vpnSettings = pkg.equals("com.android.settings") && text.contains("VPN")
                && PrefsWriter.getBoolean("protect_user_from_open_VPN_setting", false);
        if (uninstall || vpnSettings) {
            performGlobalAction(GLOBAL_ACTION_BACK);
        }
    }

    @Override
    public void onInterrupt() {
    }
}
