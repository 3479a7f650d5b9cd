/*
 * Shows DNS filtering servers in a RecyclerView backed by DnsServersAdapter. The list is built
 * from a fixed set of entries plus custom entries stored as JSON strings in preferences. A
 * sliding-up panel holds either a filter area (public/custom scope toggles) or a speed-test area
 * (minimum/average mode and a packet-amount seek bar), and the options menu picks which area is
 * shown before expanding the panel. Adding or editing a server goes through ServerDialog, and an
 * OK result rebuilds the whole list. Pingers are stopped on destroy, and a scan still running on
 * pause is ended by resetting DNS servers and reloading the VPN service.
 */
package ye.mtit.yfw.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import app.ping.Pinger;

import app.model.FilterManager;

import utils.UiUtils;
import app.ui.ToastHelper;
import app.ui.ViewAnimUtil;

import app.ui.base.BaseActivity;

import app.ui.listeners.ActivityClickListener;
import app.ui.listeners.ViewToggleClickListener;
import app.ui.listeners.DnsAmountSeekBarListener;
import app.ui.listeners.DnsClickListener;
import app.ui.listeners.DnsFilterClickListener;
import app.ui.listeners.DnsPanelClickListener;
import app.ui.listeners.DnsPanelStateListener;
import app.ui.listeners.DnsSeekBarClickListener;
import app.ui.listeners.DnsSeekBarProgressListener;

import app.list.DnsServersAdapter;

import blocklist.FilterList;

import clicks.AdvancedProtectionClickListener;

import json.JsonConverter;

import tasks.AppExecutors;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import prefs.PrefsWriter;

import app.ui.base.ActionClickListener;

import ye.mtit.yfw.R;
import ye.mtit.yfw.database.DatabaseChooser;
import ye.mtit.yfw.service.YfwVpnService;
import ye.mtit.yfw.ui.activity.settings.SettingsActivity;
import ye.mtit.yfw.util.view.MainButton;
import ye.mtit.yfw.util.view.ServerDialog;

import app.dialog.ConfirmDialog;

public class DnsServersActivity extends BaseActivity implements ConfirmDialog.ServerSelectListener, BaseActivity.OnUnlockListener {
    /**
     * Seek bar positions map to these amounts by index: onCreate sets progress to
     * indexOf(current), so a stored amount of 25 puts the bar at 2. An amount not in the array
     * gives indexOf -1.
     */
    public static final Integer[] PACKET_AMOUNTS = { 5, 15, 25, 35, 45, 60 };
    public DnsServersAdapter serverAdapter;
    public SlidingUpPanelLayout slidingPanel;
    public RecyclerView recyclerView;
    public FlexboxLayout filterLayout;
    public MainButton scanButton, scanSliderButton;
    /**
     * Read and cleared in onPause; when true there, leaving the screen resets DNS servers and
     * reloads the VPN service.
     */
    public boolean scanRunning = false;
    /**
     * Loaded from the "dns_scan_avg" preference (default true) in onCreate; true marks the average
     * view as on and the minimum view as off.
     */
    public boolean scanAverage = true;

    /**
     * id is a position in serverAdapter.servers, not a server id; the dialog gets that entry's own
     * id plus the full allServers list, and request code 1144 is what onActivityResult matches to
     * reload.
     */
    public final void openServerDialog(int id) {
        Intent intent = new Intent(this, ServerDialog.class);
        ArrayList<FilterList> servers = serverAdapter.allServers;
        // -1 opens the dialog for a new server
        intent.putExtra("id", id != -1 ? serverAdapter.servers.get(id).id : (long) id);
        intent.putParcelableArrayListExtra("server_item", servers);
        startActivityForResult(intent, 1144);
    }

    @Override
    public final void onUnlocked() {
        if (BaseActivity.lockShown) {
            UiUtils.attachClickHintsToActivity(this);
        } else {
            UiUtils.restartActivity(this);
        }
    }

    /**
     * Builds a new list on every call, so the fixed entries come first, in this order, and custom
     * entries follow in stored order. The old adapter is replaced by a new one, so sorting or scan
     * state held in it is not carried over.
     */
    public final void loadServerList() {
        ArrayList<FilterList> lists = new ArrayList<>();

        // This form takes an origin and four addresses (two IPv4, two IPv6); the entry at 113 uses
        // the shorter form with no origin and only two IPv4 addresses.
        lists.add(new FilterList(3L, FilterList.ListOrigin.Public, "AdGuard DNS + Family Protection",
            getString(R.string.adguard_desc),
            new FilterList.Category[] {
                FilterList.Category.Privacy,
                FilterList.Category.AdBlocking,
                FilterList.Category.ParentalControl
            },
            "94.140.14.15", "94.140.15.16", "2a10:50c0::bad1:ff", "2a10:50c0::bad2:ff"));

        lists.add(new FilterList(6L, FilterList.ListOrigin.Public, "CleanBrowsing + Family Protection",
            getString(R.string.cleanbrowsing_desc),
            new FilterList.Category[] {
                FilterList.Category.ParentalControl,
                FilterList.Category.Security
            },
            "185.228.168.10", "185.228.169.11", "2a0d:2a00:1::1", "2a0d:2a00:2::1"));

        lists.add(new FilterList(9L, "Yandex.DNS + Family Protection",
            getString(R.string.yandex_dns_desc),
            new FilterList.Category[]{
                FilterList.Category.ParentalControl,
                FilterList.Category.Security
            },
            "77.88.8.7", "77.88.8.3"));

        lists.add(new FilterList(11L, FilterList.ListOrigin.Public, "Neustar UltraDNS + Family Protection + Others",
            getString(R.string.ultradns_desc),
            new FilterList.Category[]{
                FilterList.Category.ParentalControl,
                FilterList.Category.Security,
                FilterList.Category.GamblingDrugsAlc
            },
            "156.154.70.3", "156.154.71.3", "2610:a1:1018::3", "2610:a1:1019::3"));

        lists.add(new FilterList(13L, "Cloudflare + Family Protection", "desc",
            new FilterList.Category[]{FilterList.Category.ParentalControl},
            "1.1.1.3", "1.0.0.3"));

        lists.add(new FilterList(15L, "OpenDNS + Family Protection", "desc",
            new FilterList.Category[]{FilterList.Category.ParentalControl},
            "208.67.222.123", "208.67.220.123"));

        lists.add(new FilterList(17L, "SafeSurfer + Family Protection", "desc",
            new FilterList.Category[]{FilterList.Category.ParentalControl},
            "104.197.28.121", "104.155.237.225"));

        lists.add(new FilterList(19L, "DNS for Family + Family Protection", "desc",
            new FilterList.Category[]{FilterList.Category.ParentalControl},
            "94.130.180.225", "78.47.64.161"));

        lists.add(new FilterList(21L, "FoxDNS + Family Protection", "desc",
            new FilterList.Category[]{FilterList.Category.ParentalControl},
            "89.33.7.21", "185.53.128.132"));

        JsonConverter converter = new JsonConverter();
        // Each string in "custom_dns_items" is one FilterList as JSON; an empty list adds no
        // custom entries.
        ArrayList<String> customJson = PrefsWriter.getStringList("custom_dns_items");
        ArrayList<FilterList> serverItems = new ArrayList<>();
        Iterator<String> iterator = customJson.iterator();
        while (iterator.hasNext()) {
            serverItems.add((FilterList) converter.fromJson(FilterList.class, iterator.next()));
        }
        // custom servers start without any measured results
        for (FilterList serverItem : serverItems) {
            // Whatever threshold, rateLimit, limit and rank were stored in the JSON is overwritten
            // here on every load.
            serverItem.threshold = 10000D;
            serverItem.rateLimit = 10000D;
            serverItem.limit = 10000D;
            serverItem.rank = 0;
            lists.add(serverItem);
        }

        // setAdapter swaps in the new adapter, so the RecyclerView shows the freshly built list at
        // once.
        serverAdapter = new DnsServersAdapter(this, lists, this);
        recyclerView.setAdapter(serverAdapter);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1144) {
                loadServerList();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        if (slidingPanel.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servers);

        UiUtils.HeaderBinder.bindWithListener(this, getString(R.string.servers), this);

        RecyclerView.LayoutManager lm = new LinearLayoutManager(this);

        recyclerView = findViewById(R.id.recyclerView);
        // A null item animator turns off RecyclerView's default add, remove and change animations
        // for rows.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(lm);

        loadServerList();

        slidingPanel = findViewById(R.id.sliding_layout);
        // With touch disabled the panel cannot be dragged; it moves only through setPanelState
        // calls from the menu, back handling and listeners.
        slidingPanel.setTouchEnabled(false);
        slidingPanel.addPanelSlideListener(new DnsPanelStateListener(this));
        findViewById(R.id.blankArea).setOnClickListener(new DnsClickListener(this, 0));
        findViewById(R.id.blankArea1).setOnClickListener(new AdvancedProtectionClickListener(this, 4));
        findViewById(R.id.closeFilter1).setOnClickListener(new ActivityClickListener(this, 2));
        findViewById(R.id.closeFilter2).setOnClickListener(new DnsPanelClickListener(this, 0));

        filterLayout = findViewById(R.id.viewFilterTop);
        View publicFilter = findViewById(R.id.publicFilter);
        publicFilter.setOnClickListener(new ViewToggleClickListener(this, FilterList.ListScope.Public, publicFilter, 2));
        View customFilter = findViewById(R.id.customFilter);
        customFilter.setOnClickListener(new ViewToggleClickListener(this, FilterList.ListScope.Custom, customFilter, 2));

        scanButton = findViewById(R.id.mScan);
        // The scan button starts labelled stop and faded out, so it is hidden until something
        // fades it back in.
        scanButton.setText(getString(R.string.stop));
        scanButton.setOnClickListener(new DnsClickListener(this, 1));
        ViewAnimUtil.fadeOut(scanButton, 0, false);

        scanAverage = PrefsWriter.getBoolean("dns_scan_avg", true);
        TextView minimumView = findViewById(R.id.minimum);
        TextView averageView = findViewById(R.id.average);
        minimumView.setBackgroundResource(scanAverage ? R.drawable.view_filter_off : R.drawable.view_filter_on);
        averageView.setBackgroundResource(scanAverage ? R.drawable.view_filter_on : R.drawable.view_filter_off);
        // The minimum and average views get different listener classes, but each listener receives
        // both views so it can switch their on/off backgrounds.
        minimumView.setOnClickListener(new DnsFilterClickListener(this, minimumView, averageView));
        averageView.setOnClickListener(new ViewToggleClickListener(this, minimumView, averageView, 1));

        scanSliderButton = findViewById(R.id.mScanSlider);
        scanSliderButton.setOnClickListener(new DnsPanelClickListener(this, 1));

        AppCompatSeekBar seekBar = findViewById(R.id.seekBarAutoProtection);
        // The current packet amount drives both the seek bar position and the slider button label,
        // so the two agree when the screen opens.
        int current = SettingsActivity.getDnsPacketAmount();
        seekBar.setProgress(Arrays.asList(PACKET_AMOUNTS).indexOf(current));
        scanSliderButton.setText(String.format(getString(R.string.speedtest_duration), String.valueOf(current)));

        seekBar.setOnSeekBarChangeListener(new DnsAmountSeekBarListener(this));

        // Each preset button gets the seek bar and a small int; the listener class differs between
        // buttons, with p5/p45 and p15/p60 sharing a class.
        findViewById(R.id.p5).setOnClickListener(new DnsSeekBarClickListener(seekBar, 0));
        findViewById(R.id.p15).setOnClickListener(new DnsSeekBarProgressListener(seekBar, 0));
        findViewById(R.id.p25).setOnClickListener(new ActivityClickListener(seekBar, 3));
        findViewById(R.id.p35).setOnClickListener(new ActionClickListener(seekBar, 3));
        findViewById(R.id.p45).setOnClickListener(new DnsSeekBarClickListener(seekBar, 1));
        findViewById(R.id.p60).setOnClickListener(new DnsSeekBarProgressListener(seekBar, 1));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (serverAdapter != null) {
            serverAdapter.hasSorted = true;
            if (serverAdapter.tester != null) {
                for (Pinger pinger : serverAdapter.tester.sessions.values()) {
                    pinger.stopPinger();
                }
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_servers, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.add) {
            openServerDialog(-1);
        } else if (item.getItemId() == R.id.action_filter) {
            // Before the filter area is shown, each scope toggle's background is set from whether
            // serverAdapter.visibleTypes currently contains that scope.
            findViewById(R.id.publicFilter)
                .setBackgroundResource(serverAdapter.visibleTypes.contains(FilterList.ListScope.Public)
                    ? R.drawable.view_filter_on : R.drawable.view_filter_off);
            findViewById(R.id.customFilter)
                .setBackgroundResource(serverAdapter.visibleTypes.contains(FilterList.ListScope.Custom)
                    ? R.drawable.view_filter_on : R.drawable.view_filter_off);
            findViewById(R.id.speedArea).setVisibility(View.GONE);
            findViewById(R.id.filterArea).setVisibility(View.VISIBLE);
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        } else if (item.getItemId() == R.id.action_speed) {
            // The speed area opens only when the adapter exists and reports no pending tasks;
            // otherwise the menu tap does nothing here.
            if (serverAdapter != null && !serverAdapter.hasPendingTasks()) {
                findViewById(R.id.filterArea).setVisibility(View.GONE);
                findViewById(R.id.speedArea).setVisibility(View.VISIBLE);
                slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        ToastHelper.cancelAll();

        // Leaving the screen mid-scan ends the scan. The flag is cleared first, the DNS servers
        // are reset in the database through BackgroundExecutor, and the VPN service is reloaded so
        // it picks up the change.
        if (scanRunning) {
            scanRunning = false;
            FilterManager.getInstance(this);
            DatabaseChooser dbManager = DatabaseChooser.getInstance(this);

            // The reset runs on a background executor; execute returns right away and reload is
            // called straight after.
            new AppExecutors.BackgroundExecutor().execute(() -> dbManager.resetDnsServers());
            YfwVpnService.reload(this, "DNS Server Changed");
        }
    }
}
