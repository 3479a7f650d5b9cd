/*
 * Starts YfwVpnService with a start command after storing a user DNS server and one excluded app.
 * It then reads the VpnConfig that TunDevice captured to check the session's DNS server and
 * disallowed packages. It also checks that protection turns on and the engine thread runs, and
 * that after destroy protection is off and the network callback is unregistered.
 */
package ye.mtit.yfw.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Collections;

import blocklist.FilterList;
import prefs.AppPrefs;
import prefs.PrefsWriter;
import ye.mtit.yfw.app.App;

@RunWith(RobolectricTestRunner.class)
public class YfwVpnServiceTest {

    public App app;

    @Before
    public void start() {
        // The sandbox keeps statics between tests, so each start clears the once-per-process guard.
        app = (App) RuntimeEnvironment.getApplication();
        App.instance = null;
        app.onCreate();
    }

    @Test
    public void theSessionTakesTheUserDnsAndLeavesOutExcludedApps() throws Exception {
        // Installed before the service starts, so the service's establish call reaches the pipe
        // and the config is recorded.
        TunDevice tun = TunDevice.install();
        // The user's DNS server (a documentation address), stored as the DNS screen stores it.
        FilterList dns = new FilterList(1, "", "Own DNS", new FilterList.Category[0], "192.0.2.53", "");
        PrefsWriter.putString("user_dns_new", new Gson().toJson(dns));
        // One installed app excluded by its uid, as the app details screen stores it.
        PackageInfo browser = new PackageInfo();
        browser.packageName = "org.example.browser";
        browser.applicationInfo = new ApplicationInfo();
        browser.applicationInfo.packageName = browser.packageName;
        browser.applicationInfo.uid = 10123;
        shadowOf(app.getPackageManager()).installPackage(browser);
        // setPackagesForUid lets the stored uid 10123 be mapped back to org.example.browser.
        shadowOf(app.getPackageManager()).setPackagesForUid(10123, browser.packageName);
        // The exclusion is stored as the uid in text form, not as the package name.
        PrefsWriter.putStringList("exclude_apps", new ArrayList<>(Collections.singletonList("10123")));

        Intent command = new Intent(app, YfwVpnService.class)
                .putExtra("Command", YfwVpnService.Command.start).putExtra("Reason", "test");
        ServiceController<YfwVpnService> controller = Robolectric.buildService(YfwVpnService.class, command)
                .create().startCommand(0, 1);
        YfwVpnService service = controller.get();
        ConnectivityManager connectivity = (ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The callback object is kept so that the same instance can be looked for again after
        // destroy.
        ConnectivityManager.NetworkCallback validated = service.defaultNetworkCallback;
        try {
            // The start work is queued on commandLooper; idling it runs the session setup before
            // anything is read.
            shadowOf(service.commandLooper).idle();
            assertTrue(shadowOf(connectivity).getNetworkCallbacks().contains(validated));

            assertEquals(Collections.singletonList("192.0.2.53"), tun.config.dnsServers);
            // Besides the excluded browser, the app's own package is also left out of the tunnel.
            assertTrue(tun.config.disallowedApplications.contains(app.getPackageName()));
            assertTrue(tun.config.disallowedApplications.contains("org.example.browser"));
            assertTrue(AppPrefs.isProtectionEnabled());
            // The engine works on the tunnel until it is stopped.
            assertTrue(service.vpnThread.isAlive());
        } finally {
            // destroy runs even when an assertion fails, so the service is torn down either way.
            controller.destroy();
        }
        assertFalse(AppPrefs.isProtectionEnabled());
        // The destroyed service no longer hears network changes.
        assertFalse(shadowOf(connectivity).getNetworkCallbacks().contains(validated));
    }
}
