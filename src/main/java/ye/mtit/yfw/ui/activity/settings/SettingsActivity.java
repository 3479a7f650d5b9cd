/*
 * Settings hub screen plus two static preference readers. onCreate binds the header, applies the
 * "settings" section lock, appends the update notice to the general description and wires each row
 * to a navigation or share listener; the developer row is hidden. getDnsPacketAmount returns the
 * stored DNS packet amount normalised to PACKET_AMOUNTS. getUserDns deserialises the
 * "user_dns_new" preference into a FilterList and returns null when reading fails.
 */
package ye.mtit.yfw.ui.activity.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import app.ui.base.ActionClickListener;

import app.ui.base.NavigationBaseActivity;

import blocklist.FilterList;

import app.ui.listeners.ActivityClickListener;

import prefs.AppPrefs;
import prefs.PrefsWriter;

import app.ui.listeners.DeveloperLongClickListener;
import app.ui.listeners.SettingsNavClickListener;
import app.ui.listeners.SettingsShareClickListener;

import utils.UiUtils;

import ye.mtit.yfw.R;
import ye.mtit.yfw.ui.activity.DnsServersActivity;
import ye.mtit.yfw.util.view.MainButton;

public class SettingsActivity extends NavigationBaseActivity {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Returns the stored DNS packet amount, defaulting to PACKET_AMOUNTS[1]. A stored value that is
     * not in PACKET_AMOUNTS is overwritten with PACKET_AMOUNTS[1]. Callers therefore only ever get
     * a value from that array.
     */
    public static int getDnsPacketAmount(){
        int des = DnsServersActivity.PACKET_AMOUNTS[1];
        // PrefsWriter.getInt takes the default first and the key second.
        int value = PrefsWriter.getInt(des, "dns_amount_packets");
        // Assigning to List<Integer> compiles only if PACKET_AMOUNTS is an Integer array, so
        // contains compares boxed values with equals rather than array identity.
        List<Integer> amounts = Arrays.asList(DnsServersActivity.PACKET_AMOUNTS);
        if (amounts.contains(value)) {
            return value;
        }
        else {
            // Writes PACKET_AMOUNTS[1] back, so the next read does not have to correct the value
            // again.
            PrefsWriter.putInt(DnsServersActivity.PACKET_AMOUNTS[1], "dns_amount_packets");
            return DnsServersActivity.PACKET_AMOUNTS[1];
        }
    }
    
    public static FilterList getUserDns(){
        FilterList dnsList = null;
        try {
            // Any exception from reading or casting is swallowed, so callers must treat null as
            // "no usable list".
            dnsList = (FilterList) PrefsWriter.getObject(FilterList.class, "user_dns_new");
        }catch (Exception ignored){}
        return dnsList;
    }

    @Override
    public final void onResume() {
        super.onResume();

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.HeaderBinder.bind(this,getString(R.string.title_settings));
        // The lock state comes from the "settings" section and is applied before any rows are
        // wired.
        enforceLock(4, AppPrefs.isSectionLocked("settings"));

        TextView generalDesc = findViewById(R.id.general_desc);
        // The update_app string is appended to the layout's description with a comma, for example
        // "X" becomes "X, Y".
        generalDesc.setText(String.format("%s, %s", generalDesc.getText().toString(), getString(R.string.update_app)));

        findViewById(R.id.general).setOnClickListener(new SettingsNavClickListener(this, 0));
        findViewById(R.id.protection).setOnClickListener(new SettingsShareClickListener(this, 0));
        findViewById(R.id.network).setOnClickListener(new ActivityClickListener(this, 9));
        findViewById(R.id.devlop).setVisibility(View.GONE);
        findViewById(R.id.devlop).setOnClickListener(new ActionClickListener(this, 6));
        findViewById(R.id.support).setOnClickListener(new SettingsNavClickListener(this, 1));
        MainButton shareAppBtn = findViewById(R.id.share);
        shareAppBtn.setText(getString(R.string.share_app));
        shareAppBtn.setOnClickListener(new SettingsShareClickListener(this, 1));
        // The share button has two roles: a tap goes to the share listener, a long press to
        // DeveloperLongClickListener.
        shareAppBtn.setOnLongClickListener(new DeveloperLongClickListener(this));
    }

    @Override
    public final int getMenuItemId() {
        return R.id.nav_setting;
    }

    @Override
    public final int getLayoutId() {
        // onCreate never calls setContentView itself; the views it looks up come from this layout.
        return R.layout.activity_settings;
    }
}
