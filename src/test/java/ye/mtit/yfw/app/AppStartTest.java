/*
 * Drives App.onCreate by hand on Robolectric's application and checks what a start leaves behind.
 * This covers the stored version code and night mode and a repeating cleanup alarm. It also covers
 * a receiver for the protection toggle that asks for the PIN and takes only the app's own
 * broadcasts. On a start after an update, the stored theme must be applied and an old APK deleted
 * from the external cache.
 */
package ye.mtit.yfw.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.UiModeManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import androidx.activity.AppGlobals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.util.Calendar;

import app.receivers.ProtectionToggleReceiver;
import app.vpn.receivers.CleanDbService;
import prefs.PrefsWriter;
import theme.ThemeDelegate;
import ye.mtit.yfw.ui.activity.LockActivity;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    // The sandbox keeps statics between tests, so each start clears the once-per-process guard.
    private static App start() {
        App app = (App) RuntimeEnvironment.getApplication();
        App.instance = null;
        // onCreate runs again on the same application object, so a second start within one test
        // sees the preferences the first start left.
        app.onCreate();
        return app;
    }

    @Test
    public void firstStartStoresVersionSchedulesCleanupAndListensForTheToggle() {
        App app = start();

        // A fresh install follows the system night mode from Android 10 on.
        assertEquals(29, PrefsWriter.getInt(0, "previous_version_code"));
        assertEquals(-1, ThemeDelegate.nightMode);
        assertEquals(UiModeManager.MODE_NIGHT_AUTO, shadowOf(app.getSystemService(UiModeManager.class)).getApplicationNightMode());

        // The next alarm must repeat every 15 days and fire at 02:00 in the default time zone,
        // which Calendar reads back from the trigger time.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY * 15, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(2, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        // The alarm's PendingIntent is opened to check that it targets CleanDbService with the
        // CLEAN_DB action.
        Intent clean = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("com.example.app.CLEAN_DB", clean.getAction());
        assertEquals(CleanDbService.class.getName(), clean.getComponent().getClassName());

        // With a PIN set, the notification's toggle asks for it before protection changes.
        boolean registered = false;
        // Any one matching registration sets the flag; a receiver matches only if both its class
        // and its action match.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            registered |= wrapper.broadcastReceiver instanceof ProtectionToggleReceiver
                    && wrapper.intentFilter.hasAction("ye.mtit.yfw.toggle_protection_before_passcode");
        }
        assertTrue(registered);
        // The PIN hash is stored after the receiver was registered, so the receiver has to read it
        // when the broadcast arrives.
        PrefsWriter.putString("ssp", AppGlobals.hashPin("1234"));
        app.sendBroadcast(new Intent("ye.mtit.yfw.toggle_protection_before_passcode").setPackage(app.getPackageName()));
        // Idling the main looper delivers the broadcast and runs the receiver before the started
        // activity is checked.
        shadowOf(Looper.getMainLooper()).idle();
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertNotNull(lock);
        assertEquals(LockActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals(2, lock.getIntExtra("auth_key", -1));
        assertEquals(5, lock.getIntExtra("activity", -1));
    }

    @Test
    public void theToggleIsTakenFromTheAppsNotificationButNotFromAnotherApp() throws Exception {
        App app = start();
        PrefsWriter.putString("ssp", AppGlobals.hashPin("1234"));
        String toggle = "ye.mtit.yfw.toggle_protection_before_passcode";

        // Another installed app sends the toggle broadcast: it is not delivered.
        PackageInfo other = new PackageInfo();
        other.packageName = "org.example.other";
        shadowOf(app.getPackageManager()).installPackage(other);
        // Sent through a context created for the other package rather than through the app's own.
        app.createPackageContext(other.packageName, 0).sendBroadcast(new Intent(toggle));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        // The notification's toggle (a PendingIntent of the app) still reaches it.
        PendingIntent.getBroadcast(app, 0, new Intent(toggle), PendingIntent.FLAG_IMMUTABLE).send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertNotNull(lock);
        assertEquals(LockActivity.class.getName(), lock.getComponent().getClassName());
    }

    @Test
    public void startAfterAnUpdateAppliesTheStoredThemeAndClearsOldFiles() throws Exception {
        App app = start();
        PrefsWriter.putInt(1, "themes");
        // A stored 28, below the 29 the first start wrote, makes the next start take the update
        // path.
        PrefsWriter.putInt(28, "previous_version_code");
        File old = new File(app.getExternalCacheDir(), "YFW-3.0.6.apk");
        assertTrue(old.createNewFile());

        start();

        assertEquals(2, ThemeDelegate.nightMode);
        assertEquals(UiModeManager.MODE_NIGHT_YES, shadowOf(app.getSystemService(UiModeManager.class)).getApplicationNightMode());
        assertEquals(29, PrefsWriter.getInt(0, "previous_version_code"));
        assertFalse(old.exists());
    }
}
