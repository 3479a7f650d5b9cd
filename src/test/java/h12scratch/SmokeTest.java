package h12scratch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import ye.mtit.yfw.R;
import ye.mtit.yfw.app.App;
import ye.mtit.yfw.ui.activity.settings.*;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void screens() throws Exception {
        App a = (App) RuntimeEnvironment.getApplication();
        final App ap = a;
        App.instance = null;
        a.onCreate();
        SettingsActivity hub = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertFalse(hub.isFinishing());
        System.out.println("desc=" + ((TextView) hub.findViewById(R.id.general_desc)).getText());
        assertEquals(View.GONE, hub.findViewById(R.id.devlop).getVisibility());
        hub.findViewById(R.id.share).performLongClick();
        assertEquals(View.VISIBLE, hub.findViewById(R.id.devlop).getVisibility());
        for (int id : new int[]{R.id.general, R.id.protection, R.id.network, R.id.devlop, R.id.support, R.id.share}) {
            hub.findViewById(id).performClick();
            Intent next = shadowOf(hub).getNextStartedActivity();
            System.out.println("row -> " + next);
            if (next != null && next.getComponent() != null) {
                Robolectric.buildActivity((Class) Class.forName(next.getComponent().getClassName()), next).setup();
            }
        }
        SettingsSupport support = Robolectric.buildActivity(SettingsSupport.class).setup().get();
        support.findViewById(R.id.about_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("about shown " + about.isShowing() + " " + ((TextView) about.findViewById(R.id.about_text)).getText());
        for (int id : new int[]{R.id.faq, R.id.privacy_policy_ly, R.id.data_policy_ly, R.id.ass_contact_us_web, R.id.ass_contact_us_email, R.id.bugReporting}) {
            support.findViewById(id).performClick();
            System.out.println("support -> " + shadowOf(support).getNextStartedActivity());
        }
        SettingsBugReporting bug = Robolectric.buildActivity(SettingsBugReporting.class).setup().get();
        bug.findViewById(R.id.asbr_show_log_btn).performClick();
        System.out.println("show logs -> " + shadowOf(bug).getNextStartedActivity());
        // Help-hint mode: the header's help icon.
        bug.findViewById(R.id.header_help).performClick();
        System.out.println("lockShown " + app.ui.base.BaseActivity.lockShown + " next " + shadowOf(bug).getNextStartedActivity());
        app.ui.base.BaseActivity.lockShown = false;
        SettingsNetwork net = Robolectric.buildActivity(SettingsNetwork.class).setup().get();
        net.findViewById(R.id.dns_help).performClick();
        net.findViewById(R.id.ipv6).performClick();
        System.out.println("ipv6 " + prefs.AppPrefs.isIpv6Enabled() + " changed " + net.dnsChanged);
        SettingsDeveloper dev = Robolectric.buildActivity(SettingsDeveloper.class).setup().get();
        dev.findViewById(R.id.native_log_sw).performClick();
        System.out.println("native " + androidx.activity.n_2.f);
        SettingsGeneral gen = Robolectric.buildActivity(SettingsGeneral.class).setup().get();
        gen.findViewById(R.id.deviceBoot).performClick();
        System.out.println("boot " + a.getPackageManager().getComponentEnabledSetting(new android.content.ComponentName(a, ye.mtit.yfw.receiver.BootUpReceiver.class)));
        gen.findViewById(R.id.filterUpdates).performClick();
        System.out.println("auto " + prefs.PrefsWriter.getBoolean("automatic_filter_updates", true) + " " + ((TextView) gen.findViewById(R.id.autoText)).getText());
        gen.findViewById(R.id.switchBattery).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("battery dialog " + ShadowAlertDialog.getLatestAlertDialog().isShowing());
        SettingsProtection prot = Robolectric.buildActivity(SettingsProtection.class).setup().get();
        prot.findViewById(R.id.advanced_protection_sw).performClick();
        System.out.println("adv -> " + shadowOf(prot).getNextStartedActivityForResult().intent);
        prot.findViewById(R.id.mSwitchdeviceAdmin).performClick();
        System.out.println("admin -> " + shadowOf(prot).getNextStartedActivityForResult().intent);
    }
}
