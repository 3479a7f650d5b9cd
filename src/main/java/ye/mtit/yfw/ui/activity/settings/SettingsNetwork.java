/*
 * Shows the network settings screen, which has an IPv6 switch and a choice between no custom DNS
 * and a chosen DNS server taken from SettingsActivity.getUserDns(). onCreate binds the views and
 * hands the activity to the click listeners. onResume calls refreshState so the radios and the
 * server row match the stored DNS. onPause reloads YfwVpnService once when dnsChanged is true.
 * onUnlocked either attaches click hints or restarts the activity, depending on the inherited
 * lockShown flag.
 */
package ye.mtit.yfw.ui.activity.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.material.switchmaterial.SwitchMaterial;

import app.ui.base.ActionClickListener;

import app.ui.UiUtils;

import app.ui.base.BaseActivity;

import app.ui.listeners.Ipv6CheckListener;
import app.ui.listeners.SwitchTriggerClickListener;
import app.ui.listeners.ClearDnsClickListener;
import app.ui.listeners.DnsServersClickListener;
import app.ui.listeners.NetworkDnsClickListener;

import blocklist.FilterList;

import prefs.AppPrefs;

import ye.mtit.yfw.R;
import ye.mtit.yfw.service.YfwVpnService;

public class SettingsNetwork extends BaseActivity implements BaseActivity.OnUnlockListener {
    public LinearLayout dnsContainer;
    public RadioButton offRadio;
    /**
     * Public so outside code can raise it. Nothing in this class sets it to true, and onPause
     * consumes it, so several DNS edits made during one visit lead to a single VPN reload.
     */
    public boolean dnsChanged = false;
    public RadioButton serviceRadio;
    public TextView dnsTitleView;

    /**
     * A null user DNS means "off". The two radios always take opposite values, so exactly one is
     * checked, and the server row is hidden. The title is written only when a server exists, so it
     * keeps its old text while hidden.
     */
    public final void refreshState() {
        FilterList userDns = SettingsActivity.getUserDns();
        offRadio.setChecked(userDns == null);
        serviceRadio.setChecked(userDns != null);
        serviceRadio.setText(getString(userDns == null ? R.string.select_provider : R.string.current_server));
        dnsContainer.setVisibility(userDns == null ? View.GONE : View.VISIBLE);
        if (userDns != null) {
            dnsTitleView.setText(userDns.url);
        }
    }

    /**
     * lockShown, inherited from BaseActivity, picks between attaching click hints in place and
     * rebuilding the whole activity.
     */
    @Override public final void onUnlocked() {
        if (lockShown) {
            UiUtils.attachClickHintsToActivity(this);
        }
        else {
            UiUtils.restartActivity(this);
        }
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings_network);

        findViewById(R.id.dns_help).setOnClickListener(new ActionClickListener(this, 7));
        utils.UiUtils.HeaderBinder.bind(this, getString(R.string.settings_header_network), this);


        final SwitchMaterial ipv6 = findViewById(R.id.switchIpv6);
        // The stored value is applied before the listener is attached, so this initial setChecked
        // does not trigger Ipv6CheckListener.
        ipv6.setChecked(AppPrefs.isIpv6Enabled());
        ipv6.setOnCheckedChangeListener(new Ipv6CheckListener(this));
        findViewById(R.id.ipv6).setOnClickListener(new SwitchTriggerClickListener(ipv6));

        offRadio = findViewById(R.id.radio_off);

        dnsContainer = findViewById(R.id.dnsArea);
        serviceRadio = findViewById(R.id.radio_service);
        dnsTitleView = findViewById(R.id.dnsTitle);


        offRadio.setOnClickListener(new ClearDnsClickListener(this));
        serviceRadio.setOnClickListener(new DnsServersClickListener(this));
        dnsContainer.setOnClickListener(new NetworkDnsClickListener(this));



    }

    @Override public final void onPause() {
        super.onPause();
        // reload vpn on dismiss when user change dns address

        if (dnsChanged) {
            // The flag is cleared before the reload, so a later pause without a new DNS change
            // does not reload the service again.
            dnsChanged = false;
            YfwVpnService.reload(this, "DNS Server Changed");
        }
    }


    @Override public final void onResume() {
        super.onResume();
        // The DNS is read on every resume rather than once in onCreate, so the screen shows any
        // change made while another screen was in front.
        refreshState();

    }
}
