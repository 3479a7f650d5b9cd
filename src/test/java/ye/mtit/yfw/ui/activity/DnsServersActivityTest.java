/*
 * Drives the DNS servers screen end to end under Robolectric: choosing a server, adding and
 * deleting a custom one, and ping runs over the shown rows. Each test stores its server list and
 * the `dns_show_public` preference before building the activity. The `shown` helper waits until
 * the background scope filter has published and then lays the list out, and `row` reads the
 * laid-out children by position. The ping tests replace `Libcore.os` to control sockets, so they
 * must put the real one back before the next test. Waiting borrows `FiltersTest.waitFor`, which
 * keeps idling the main looper.
 */
package ye.mtit.yfw.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.system.ErrnoException;
import android.system.OsConstants;
import android.system.StructPollfd;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileDescriptor;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import libcore.io.ForwardingOs;
import libcore.io.Libcore;

import app.model.FilterManager;
import blocklist.FilterList;
import prefs.AppPrefs;
import prefs.PrefsWriter;
import ye.mtit.yfw.R;
import ye.mtit.yfw.app.App;
import ye.mtit.yfw.service.TunDevice;
import ye.mtit.yfw.service.YfwVpnService;
import ye.mtit.yfw.util.view.ServerDialog;
import ye.mtit.yfw.vpn.DnsRecord;

/**
 * Robolectric's runner supplies the Android framework and the real `App` as the application
 * object.
 */
@RunWith(RobolectricTestRunner.class)
public class DnsServersActivityTest {

    @Before
    public void start() {
        // The sandbox keeps statics between tests, so each start clears the once-per-process guard.
        App.instance = null;
        ((App) RuntimeEnvironment.getApplication()).onCreate();
    }

    /**
     * The custom server is the only row, so position 0 of the laid-out list is that server.
     */
    @Test
    public void choosingAServerPutsItsAddressesInTheVpnSession() throws Exception {
        // One server of the user's (documentation addresses) and the public ones hidden.
        AppPrefs.saveFilterList(new ArrayList<>(Collections.singletonList(new FilterList(100L, FilterList.ListOrigin.Custom,
                "Own DNS", "", new FilterList.Category[0], "192.0.2.53", "192.0.2.54", "2001:db8::53", ""))));
        // With this preference false before setup, the screen starts with the public servers
        // filtered out, which gives the count of 1 below.
        PrefsWriter.putBoolean("dns_show_public", false);
        // `setup()` runs create, start and resume, so `controller.pause()` below can take the
        // activity through the next lifecycle step.
        ActivityController<DnsServersActivity> controller = Robolectric.buildActivity(DnsServersActivity.class).setup();
        // Blocks until the adapter holds exactly one row, so that `row(activity, 0)` below exists.
        DnsServersActivity activity = shown(controller.get(), 1);
        // An answer of the old server held in memory goes with the change.
        FilterManager.dnsCache.put("192.0.2.80", new DnsRecord());

        // Tapping the radio button chooses the server, and the screen is expected to close at
        // once.
        row(activity, 0).findViewById(R.id.serverRadio).performClick();
        assertTrue(activity.isFinishing());
        // The cache is waited on only after the pause, so the check holds whether the clearing
        // follows the click or the pause.
        controller.pause();
        // Polls with the main looper idled until the entry put in above is gone, and fails after
        // ten seconds.
        FiltersTest.waitFor(FilterManager.dnsCache::isEmpty);

        // The VPN session takes the chosen server's IPv4 addresses (IPv6 is off).
        TunDevice tun = TunDevice.install();
        // The start command is passed the same way the app passes it: an intent with `Command` and
        // `Reason` extras, then `startCommand(0, 1)`.
        ServiceController<YfwVpnService> service = Robolectric.buildService(YfwVpnService.class,
                new Intent().putExtra("Command", YfwVpnService.Command.start).putExtra("Reason", "test")).create().startCommand(0, 1);
        try {
            // The start command runs on the service's own looper, so that looper is idled before
            // the tunnel configuration is read.
            shadowOf(service.get().commandLooper).idle();
            // Only the two IPv4 addresses are listed, in stored order. The `2001:db8::53` address
            // is left out.
            assertEquals(Arrays.asList("192.0.2.53", "192.0.2.54"), tun.config.dnsServers);
        } finally {
            // Destroying the service in `finally` stops a failed assertion from leaving a running
            // service behind for later tests.
            service.destroy();
        }
    }

    /**
     * The address check runs inside `ServerDialog`, which the screen starts for a result. The test
     * feeds that result back by hand.
     */
    @Test
    public void aCustomServerNeedsAValidAddressAndCanBeDeleted() {
        // With the default preferences the screen shows nine rows, and the added server makes ten.
        DnsServersActivity activity = shown(Robolectric.buildActivity(DnsServersActivity.class).setup().get(), 9);
        // The add item starts the dialog for a result. The shadow records the intent instead of
        // launching it.
        shadowOf(activity).clickMenuItem(R.id.add);
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        ServerDialog dialog = Robolectric.buildActivity(ServerDialog.class, intent).setup().get();
        dialog.nameEdit.setText("Home DNS");
        // 300 is outside the 0 to 255 range of an IPv4 octet, so this address has to be refused.
        dialog.ipv4Dns1Edit.setText("192.0.2.300");
        // A refused address shows a toast naming it and keeps the dialog open.
        dialog.findViewById(R.id.server_btn_ok).performClick();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toastTitle);
        assertEquals(dialog.getString(R.string.dns_address_invalid, "192.0.2.300"), toast.getText().toString());
        assertFalse(dialog.isFinishing());

        dialog.ipv4Dns1Edit.setText("192.0.2.53");
        dialog.ipv6Dns1Edit.setText("2001:db8::53");
        // Both addresses are now valid, so OK closes the dialog.
        dialog.findViewById(R.id.server_btn_ok).performClick();
        assertTrue(dialog.isFinishing());
        // `onActivityResult` is delivered by hand with the dialog's result code, because
        // Robolectric does not route it back on its own.
        shadowOf(activity).receiveResult(intent, shadowOf(dialog).getResultCode(), null);
        shown(activity, 10);
        ArrayList<FilterList> servers = activity.serverAdapter.servers;
        FilterList added = servers.get(servers.size() - 1);
        // The typed name is read back from `url`, so the name is stored in that field.
        assertEquals("Home DNS", added.url);
        assertEquals(FilterList.ListOrigin.Custom, added.origin);
        // `collectUrls(true)` returns the IPv4 address and then the IPv6 one, which is the order
        // they were entered in.
        assertEquals(Arrays.asList("192.0.2.53", "2001:db8::53"), added.collectUrls(true));

        // With the public servers hidden, the custom one is the first row; its menu deletes it.
        activity.findViewById(R.id.publicFilter).performClick();
        // Only the new custom server passes the filter, so it is row 0.
        shown(activity, 1);
        row(activity, 0).findViewById(R.id.serverMenu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The menu item at index 1 is checked to be the delete item before it is used.
        MenuItem delete = popup.getMenu().getItem(1);
        assertEquals(activity.getString(R.string.delete), delete.getTitle().toString());
        // Calling `invoke` on the item runs its click handling the same way a tap on the popup
        // entry does.
        ReflectionHelpers.callInstanceMethod(delete, "invoke");
        // Zero shown rows, together with the check on `allServers`, shows the server was removed
        // from storage and not just hidden by the filter.
        shown(activity, 0);
        assertFalse(activity.serverAdapter.allServers.contains(added));
    }

    /**
     * Only stored custom servers are shown, so the run covers exactly the two rows.
     */
    @Test
    public void aPingTestFillsTheRowsOfTheShownServers() {
        // Two servers on this machine; the public ones are hidden, so none of them is pinged.
        FilterList.Category[] none = new FilterList.Category[0];
        AppPrefs.saveFilterList(new ArrayList<>(Arrays.asList(
                new FilterList(100L, FilterList.ListOrigin.Custom, "Loopback 1", "", none, "127.0.0.1", "", "", ""),
                new FilterList(101L, FilterList.ListOrigin.Custom, "Loopback 2", "", none, "127.0.0.1", "", "", ""))));
        PrefsWriter.putBoolean("dns_show_public", false);
        DnsServersActivity activity = shown(Robolectric.buildActivity(DnsServersActivity.class).setup().get(), 2);

        // Tapping the scan slider starts the ping run. `hasPendingTasks` stays true until every
        // server's session has ended.
        activity.findViewById(R.id.mScanSlider).performClick();
        FiltersTest.waitFor(() -> !activity.serverAdapter.hasPendingTasks());
        shown(activity, 2);

        // No ICMP socket here (see NoIcmpSocketOs): each session ends with the socket failure
        // status, and its row says so.
        for (int i = 0; i < 2; i++) {
            // -4 is compared exactly, and the row's text is checked against the error string.
            assertEquals(-4, activity.serverAdapter.servers.get(i).rank);
            TextView ping = row(activity, i).findViewById(R.id.serverPing);
            assertEquals(activity.getString(R.string.error), ping.getText().toString());
        }
        // Once the run ends, the scan button is hidden.
        assertEquals(View.GONE, activity.scanButton.getVisibility());
    }

    /**
     * `polls` counts every `poll` call of the run. Polls 1 to 3 time out, poll 4 replies after 20
     * ms and poll 5 after 200 ms.
     */
    @Test
    public void aPingAveragesItsRepliesAndEndsWhenSendingKeepsFailing() {
        // Five probes per server. The first server answers none of its first three probes and
        // then two; sending to the second always fails, as with no route to it.
        FilterList.Category[] none = new FilterList.Category[0];
        AppPrefs.saveFilterList(new ArrayList<>(Arrays.asList(
                new FilterList(100L, FilterList.ListOrigin.Custom, "Loopback", "", none, "127.0.0.1", "", "", ""),
                new FilterList(101L, FilterList.ListOrigin.Custom, "No route", "", none, "127.0.0.2", "", "", ""))));
        PrefsWriter.putBoolean("dns_show_public", false);
        // The value comes first and the key second in `putInt`.
        PrefsWriter.putInt(5, "dns_amount_packets");
        AtomicInteger polls = new AtomicInteger(), failedSends = new AtomicInteger();
        // The real Os is kept so that `finally` can restore it for later tests.
        libcore.io.Os os = Libcore.os;
        // A device with ping sockets: the socket calls of the pinger (the app's only ones).
        Libcore.os = new ForwardingOs(os) {
            // An existing descriptor is handed out as the socket. `close` below does nothing, so
            // that descriptor is never closed.
            @Override public FileDescriptor socket(int domain, int type, int protocol) {
                return FileDescriptor.in;
            }
            @Override public void setsockoptInt(FileDescriptor fd, int level, int option, int value) {}
            @Override public int sendto(FileDescriptor fd, ByteBuffer buffer, int flags, InetAddress address, int port) throws ErrnoException {
                if (address.getHostAddress().equals("127.0.0.2")) {
                    failedSends.incrementAndGet();
                    throw new ErrnoException("sendto", OsConstants.ENETUNREACH);
                }
                return buffer.remaining();
            }
            @Override public int poll(StructPollfd[] fds, int timeoutMs) {
                int poll = polls.incrementAndGet();
                if (poll <= 3) {
                    return 0;
                }
                try {
                    // The sleeps make the measured reply times at least 20 ms and at least 200 ms.
                    Thread.sleep(poll == 4 ? 20 : 200);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                // Marking the first descriptor readable makes the caller go on to `recvfrom`,
                // which reports a full packet.
                fds[0].revents = (short) OsConstants.POLLIN;
                return 1;
            }
            @Override public int recvfrom(FileDescriptor fd, byte[] bytes, int byteOffset, int byteCount, int flags, InetSocketAddress srcAddress) {
                return byteCount;
            }
            @Override public void close(FileDescriptor fd) {}
        };
        try {
            // Created inside `try` so that the Os is restored even if setup or waiting fails.
            DnsServersActivity activity = shown(Robolectric.buildActivity(DnsServersActivity.class).setup().get(), 2);
            activity.findViewById(R.id.mScanSlider).performClick();
            FiltersTest.waitFor(() -> !activity.serverAdapter.hasPendingTasks());
            shown(activity, 2);

            // The average is over the two replies (at least 20 and 200 ms), not the five probes.
            FilterList replying = activity.serverAdapter.servers.get(0);
            // The mean of the two replies is at least (20 + 200) / 2 = 110 ms. Averaging over all
            // five probes could go as low as 220 / 5 = 44.
            assertTrue(replying.rateLimit >= 110);
            // The expected text is built with the same pattern, which rounds to whole
            // milliseconds. For example, 110.4 becomes "110 ms".
            assertEquals(String.format(Locale.getDefault(), "%.0f ms", replying.rateLimit),
                    ((TextView) row(activity, 0).findViewById(R.id.serverPing)).getText().toString());
            // Each failed send is one of the five probes; the run then ends with no time shown.
            assertEquals(5, failedSends.get());
            // The comparison uses a tolerance of 0, so the value must be exactly 10 000.
            assertEquals(10_000, activity.serverAdapter.servers.get(1).rateLimit, 0);
            assertEquals("", ((TextView) row(activity, 1).findViewById(R.id.serverPing)).getText().toString());
            assertEquals(View.GONE, activity.scanButton.getVisibility());
        } finally {
            // Restoring the Os here keeps the forwarding Os from leaking into other tests, since
            // statics survive in the sandbox.
            Libcore.os = os;
        }
    }

    // Waits for the scope filter (it publishes from its worker thread) and lays the rows out.
    private static DnsServersActivity shown(DnsServersActivity activity, int count) {
        // Both the filter chips and the adapter are checked, because the filter publishes from a
        // worker and the chips and count can update at different times.
        FiltersTest.waitFor(() -> activity.filterLayout.getChildCount() == activity.serverAdapter.visibleTypes.size()
                && activity.serverAdapter.getItemCount() == count);
        View list = activity.recyclerView;
        // An exact 1080×4000 size makes the RecyclerView create and bind rows without a window.
        // Every row the tests read must fit in the 4000 px height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return activity;
    }

    /**
     * The child index equals the adapter position only while the list is unscrolled and begins at
     * position 0, as it does after `shown`.
     */
    private static View row(DnsServersActivity activity, int position) {
        return activity.recyclerView.getChildAt(position);
    }
}
