/*
 * Exercises LockActivity's PIN keypad in the modes the tests open it with. With auth_key 0 a PIN
 * is entered, confirmed and stored as a digest. With 2 the stored PIN unlocks and starts
 * MainActivity. With 1 the stored PIN is removed. PIN state lives in PrefsWriter under "ssp",
 * "failed_attempts" and "block_time", so one activity's writes are what the next activity in the
 * same test reads. type() stands in for the user's taps and then advances the paused main looper
 * so the delayed step after each entry has run before anything is asserted.
 */
package ye.mtit.yfw.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.activity.AppGlobals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import prefs.PrefsWriter;
import ye.mtit.yfw.R;
import ye.mtit.yfw.app.App;

@RunWith(RobolectricTestRunner.class)
public class LockActivityTest {

    public App app;

    @Before
    public void start() {
        app = (App) RuntimeEnvironment.getApplication();
        // Resetting the static instance before onCreate keeps a prior test's App from being reused
        // in this sandbox.
        App.instance = null;
        app.onCreate();
    }

    private LockActivity open(int authKey) {
        // The mode is passed as the "auth_key" int extra, the same extra that SettingsTest reads
        // from the intent the settings screens start.
        Intent intent = new Intent(app, LockActivity.class).putExtra("auth_key", authKey);
        return Robolectric.buildActivity(LockActivity.class, intent).setup().get();
    }

    // Types on the lock screen's keypad, then lets the delayed step (at most 400 ms) run.
    private static void type(LockActivity lock, String pin) {
        // The array index equals the digit, so keys[3] is the button with id auth3.
        int[] keys = {R.id.auth0, R.id.auth1, R.id.auth2, R.id.auth3, R.id.auth4, R.id.auth5, R.id.auth6, R.id.auth7, R.id.auth8, R.id.auth9};
        for (char digit : pin.toCharArray()) {
            // Subtracting '0' turns a digit character into its index; for example '7' - '0' is 7.
            // Any character that is not a digit would index outside the array and throw.
            lock.findViewById(keys[digit - '0']).performClick();
        }
        // 500 ms is longer than the 400 ms delay, so the check or screen change after the fourth
        // digit has already run when type() returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void aPinIsSetVerifiedAndRemovedWhileAWrongOneIsRefused() {
        LockActivity set = open(0);
        type(set, "1234");
        // The first four digits are not stored: the title switches to the confirm prompt, and only
        // a matching second entry writes the PIN.
        assertEquals(set.getString(R.string.auth_pin_confirm), set.titleText.getText().toString());
        type(set, "1234");
        // Only the digest of the PIN is stored.
        assertEquals(AppGlobals.hashPin("1234"), PrefsWriter.getString("ssp", null));
        assertTrue(set.isFinishing());

        // This unlock screen checks against the digest written by the set screen above, because
        // PrefsWriter keeps the value across activities within the test.
        LockActivity unlock = open(2);
        type(unlock, "1111");
        assertEquals(1, unlock.getFailedAttempts());
        assertEquals(View.VISIBLE, unlock.errorCounterText.getVisibility());
        // A wrong PIN raises the failure count and shows the counter, but starts no activity.
        assertTrue(shadowOf(unlock).getNextStartedActivity() == null);
        type(unlock, "1234");
        Intent home = shadowOf(unlock).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The MainActivity started after a correct unlock carries auth_key 1.
        assertEquals(1, home.getIntExtra("auth_key", -1));
        assertEquals(0, unlock.getFailedAttempts());

        // Removing the PIN after a wrong try clears the count, as unlocking does.
        LockActivity remove = open(1);
        type(remove, "1111");
        assertEquals(1, remove.getFailedAttempts());
        type(remove, "1234");
        assertNull(PrefsWriter.getString("ssp", null));
        assertEquals(0, remove.getFailedAttempts());
    }

    @Test
    public void aBlockWhoseDeadlineHasPassedLeavesTheKeypadUsable() {
        // Three stored failures and a block deadline one second in the past recreate a lockout
        // that has already expired.
        PrefsWriter.putString("ssp", AppGlobals.hashPin("1234"));
        PrefsWriter.putLong("failed_attempts", 3);
        PrefsWriter.putLong("block_time", System.currentTimeMillis() - 1000);
        LockActivity unlock = open(2);
        // With the deadline passed, the screen opens with the keypad shown and the countdown
        // hidden.
        assertEquals(View.VISIBLE, unlock.findViewById(R.id.mKeyboardTimerLayout).getVisibility());
        assertEquals(View.GONE, unlock.findViewById(R.id.mTimerLayout).getVisibility());
        // Reading prefs directly with a default of -1 shows that block_time was written back as 0,
        // not just left missing.
        assertEquals(0, PrefsWriter.prefs.getLong("block_time", -1));
        type(unlock, "1234");
        assertEquals(MainActivity.class.getName(), shadowOf(unlock).getNextStartedActivity().getComponent().getClassName());
    }
}
