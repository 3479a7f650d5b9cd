package theme;

import android.app.UiModeManager;
import android.content.res.Configuration;
import android.os.Build;

import ye.mtit.yfw.app.App;

/**
 * The app's night mode, in AppCompat's values: -1 follows the system, 1 light, 2 dark. From
 * Android 12 (API 31) the system applies it to every screen of the app; below that BaseActivity
 * applies it to each screen it creates.
 */
public class ThemeDelegate {

    public static int nightMode = -1;

    public static void setNightMode(int mode) {
        nightMode = mode;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && App.instance != null) {
            App.instance.getSystemService(UiModeManager.class).setApplicationNightMode(mode == -1 ? UiModeManager.MODE_NIGHT_AUTO : mode);
        }
    }

    public static void setDefaultNightMode(int mode) {
        setNightMode(mode);
    }

    // The uiMode night bits for the stored mode; unchanged when following the system.
    public static int applyTo(int uiMode) {
        if (nightMode == 1 || nightMode == 2) {
            return (uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | (nightMode == 2 ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO);
        }
        return uiMode;
    }
}
