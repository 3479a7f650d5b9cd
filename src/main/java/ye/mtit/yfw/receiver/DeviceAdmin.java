package ye.mtit.yfw.receiver;

import android.app.admin.DeviceAdminReceiver;

/**
 * The app's device admin: while it is active the app can't be uninstalled. The protection settings
 * add and remove it through the system screen.
 */
public class DeviceAdmin extends DeviceAdminReceiver {
}
