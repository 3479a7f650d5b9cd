/*
 * Every screen extends this class. attachBaseContext applies the chosen night mode before any
 * resources load. onCreate applies the locale before the super call and then keeps a LocaleManager
 * that reports changes back to this activity. The two static flags are shared by every screen in
 * the process: enforceLock reads unlocked, and leaving any screen clears lockShown. Subclasses
 * call enforceLock themselves once they are created.
 */
package app.ui.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.locale.LocaleManager;

import theme.ThemeDelegate;

import ye.mtit.yfw.ui.activity.LockActivity;

/**
 * Base of the app's screens: each is created in the chosen language and night mode, and a locked
 * screen asks for the PIN first.
 */
public class BaseActivity extends AppCompatActivity implements LocaleManager.OnLocaleChangeListener {

    // Set when the PIN was entered; cleared when the home screen closes.
    public static boolean unlocked;
    // The click-hint mode that the header help icon turns on and off.
    public static boolean lockShown;

    public LocaleManager localeManager;

    public interface OnUnlockListener {
        void onUnlocked();
    }

    @Override
    public void attachBaseContext(Context base) {
        // A copy of the configuration is changed, so the base context's own configuration stays as
        // it was. Only uiMode is replaced, by ThemeDelegate's result.
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.uiMode = ThemeDelegate.applyTo(configuration.uiMode);
        super.attachBaseContext(base.createConfigurationContext(configuration));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The locale is applied before super.onCreate and before any subclass inflates its layout,
        // so the first views already use it.
        LocaleManager.applyLocale(this);
        super.onCreate(savedInstanceState);
        // This activity serves as both the context and the listener for locale changes.
        localeManager = new LocaleManager(this, this);
    }

    // Leaving a screen, by the back arrow (finish) or the back key, ends its click-hint mode, so
    // the next screen opens with the help icon.
    @Override
    public void finish() {
        lockShown = false;
        super.finish();
    }

    @Override
    public void onBackPressed() {
        lockShown = false;
        super.onBackPressed();
    }

    /**
     * A locked screen, until the PIN has been entered, closes and opens the lock screen instead,
     * which comes back to it (code 1 apps, 2 filters, 3 logs, 4 settings, 0 home).
     */
    public final void enforceLock(int activityCode, boolean locked) {
        // unlocked is static, so one PIN entry opens every locked screen in the process until the
        // flag is cleared.
        if (locked && !unlocked) {
            startActivity(new Intent(this, LockActivity.class).putExtra("auth_key", 2).putExtra("activity", activityCode));
            // finish here also resets lockShown through the override above.
            finish();
        }
    }
}
