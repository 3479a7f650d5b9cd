/*
 * Drives the first-launch flow of RouterActivity under Robolectric, starting from a freshly
 * created App. The test clicks through the intro pages and ticks the policy consent. It then
 * grants VPN consent through a shadowed activity result and checks that the last tap stores
 * firstLaunch as false and hands off to MainActivity. A second RouterActivity then shows that the
 * stored flag skips the flow. The main looper stays paused between steps, so settle() is called
 * after each interaction to let posted fades and delayed reveals run before the next assertion
 * reads the views.
 */
package ye.mtit.yfw.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVpnService;

import java.time.Duration;

import prefs.PrefsWriter;
import ye.mtit.yfw.R;
import ye.mtit.yfw.app.App;

@RunWith(RobolectricTestRunner.class)
public class FirstLaunchTest {

    public App app;

    @Before
    public void start() {
        // Clearing the static App.instance before calling onCreate keeps this test from reusing an
        // instance that an earlier test in the same sandbox left behind.
        app = (App) RuntimeEnvironment.getApplication();
        App.instance = null;
        app.onCreate();
    }

    // Lets the page texts fade in (200 ms) and the policy page's delayed reveal run.
    private static void settle() {
        // idleFor moves the paused main looper's clock forward and runs every task due within that
        // time, so 300 ms covers the 200 ms fade with some margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void theFirstLaunchEndsOnTheHomeScreenAndIsNotShownAgain() {
        // YFW is the always-on VPN, so the permissions page waits only for the VPN consent.
        Settings.Secure.putString(app.getContentResolver(), "always_on_vpn_app", app.getPackageName());
        // setup() takes the activity through create, start and resume (and visible), so the first
        // page is already bound when the title is read.
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class).setup().get();
        settle();
        TextView title = router.findViewById(R.id.title);
        assertEquals(router.getString(R.string.firstlaunch_title_1), title.getText().toString());

        // Three intro pages, then the policy page, whose button waits for the consent box.
        for (int page = 1; page <= 3; page++) {
            // Each click moves forward one page: index 0 to 1, then 2, then 3, so three clicks
            // land on the policy page at index 3.
            router.button.performClick();
            settle();
        }
        assertEquals(3, router.viewPager.getCurrentItem());
        assertFalse(router.button.isEnabled());
        ((CheckBox) router.findViewById(R.id.checkbox1)).setChecked(true);
        assertTrue(router.button.isEnabled());

        router.button.performClick();
        settle();
        // The click only gets past the policy page once the consent box is ticked; index 4 is the
        // permissions page.
        assertEquals(4, router.viewPager.getCurrentItem());
        assertEquals(router.getString(R.string.firstlaunch_title_4), title.getText().toString());
        // On the permissions page the button starts disabled again and is enabled only once the
        // VPN consent is stored.
        assertFalse(router.button.isEnabled());

        // The VPN row asks for the consent; the user gives it.
        router.findViewById(R.id.allow_vpn_permission_field1).performClick();
        settle();
        // The row starts the system consent screen for a result, so it is taken from the shadow's
        // started-for-result queue rather than the plain started queue.
        ShadowActivity.IntentForResult consent = shadowOf(router).getNextStartedActivityForResult();
        // A null prepare result makes later VpnService.prepare calls report that consent is
        // already in place, which is what the system reports after the user accepts.
        ShadowVpnService.setPrepareResult(null);
        shadowOf(router).receiveResult(consent.intent, Activity.RESULT_OK, null);
        settle();
        assertTrue(PrefsWriter.getBoolean("vpn_accepted", false));
        assertTrue(router.button.isEnabled());

        router.button.performClick();
        // The default of true means the assertion fails if the key was never written, not only if
        // it was written as true.
        assertFalse(PrefsWriter.getBoolean("firstLaunch", true));
        assertEquals(MainActivity.class.getName(), shadowOf(router).getNextStartedActivity().getComponent().getClassName());
        assertTrue(router.isFinishing());

        // The next launch goes straight to the home screen.
        RouterActivity again = Robolectric.buildActivity(RouterActivity.class).setup().get();
        // No settle is needed here, because the redirect to MainActivity happens during setup
        // itself.
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
