/*
 * Runs the device-wide VPN: it captures all IPv4 traffic, and IPv6 when enabled, on a tun
 * interface and hands that interface to a native packet engine (Nat) running on a worker thread.
 * The static start, stop and reload helpers send Intents carrying a Command extra. onStartCommand
 * posts each one to a dedicated HandlerThread, where CommandHandler builds a VpnBuilder session,
 * establishes or reuses the tun, and starts or stops the worker. The shared state is
 * tunDescriptor, currentSession and vpnThread, plus the static natHandle guarded by nativeLock.
 * onCreate creates the engine, registers the receivers and network callbacks and goes foreground;
 * onDestroy undoes this and frees the engine while holding the handler's lock.
 */
package ye.mtit.yfw.service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.VpnService;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.PowerManager;
import android.os.RemoteException;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import blocklist.FilterList;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.net.ConnectivityManagerCompat;

import tasks.AppExecutors;
import model.AppAddedTask;
import model.AppRemovedTask;
import app.model.FilterManager;
import app.notify.NotificationHelper;
import permission.VpnServiceContext;
import prefs.AppPrefs;
import prefs.PrefsWriter;
import app.vpn.receivers.AutoUpdateReceiver;
import app.vpn.receivers.ConnectivityReceiver;
import app.vpn.receivers.DisableFilterReceiver;
import app.vpn.receivers.DisableWarnReceiver;
import app.vpn.receivers.EnableInternetReceiver;
import app.vpn.receivers.IdleReceiver;
import app.vpn.receivers.NetworkMonitor;
import app.vpn.receivers.NetworkTypeMonitor;
import app.vpn.receivers.ProtectionCallback;
import app.vpn.receivers.VpnServiceCallback;
import app.vpn.receivers.WidgetReceiver;
import scheduler.TaskRunner;
import screen.ScreenMonitor;
import screen.ScreenReceiver;
import utils.UiUtils;
import util.DeviceUtils;

import ye.mtit.yfw.R;
import ye.mtit.yfw.app.App;
import ye.mtit.yfw.ui.activity.AppsActivity;
import ye.mtit.yfw.ui.activity.FiltersActivity;
import ye.mtit.yfw.ui.activity.MainActivity;
import ye.mtit.yfw.ui.activity.settings.SettingsActivity;
import ye.mtit.yfw.vpn.Nat;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * VPN Service.
 */
public class YfwVpnService extends VpnService {
    /**
     * Handle returned by nat.init in onCreate; 0 means no native instance exists. It is static, so
     * a later service instance can find a handle left behind by an earlier one, then stop and free
     * it before creating its own.
     */
    public static long natHandle;
    /**
     * Lazily created by acquireWakeLock and set back to null by releaseWakeLock. Because it is
     * reference counted, every acquire adds one count that a matching release must remove.
     */
    public static volatile PowerManager.WakeLock wakeLock;
    /**
     * Set to the most recently created service in onCreate.
     */
    public static YfwVpnService instance;
    /**
     * Held around nat.done and the reset of natHandle in onCreate and onDestroy, so the engine is
     * freed and the handle cleared as one step.
     */
    public static final Object nativeLock = new Object();
    public Nat nat;
    public WidgetReceiver protectionReceiver;
    public TaskRunner taskRunner;
    public AutoUpdateReceiver filterUpdateReceiver;
    public ScreenMonitor screenMonitor;
    /**
     * Created in onCreate on the command HandlerThread. The main thread posts to it from
     * onStartCommand, and onDestroy uses it as the lock that serializes against running commands.
     */
    public volatile YfwVpnService.CommandHandler commandHandler;
    public volatile Looper commandLooper;
    public ConnectivityManager connectivityManager;
    /**
     * Registered only from API 23, for networks that have internet and are validated. It stays
     * null when registration throws, and then connectivityReceiver handles the legacy broadcast
     * instead.
     */
    public NetworkMonitor defaultNetworkCallback;
    public ConnectivityReceiver connectivityReceiver;
    public DisableWarnReceiver warnModeReceiver;
    public DisableFilterReceiver filterReceiver;
    public EnableInternetReceiver internetReceiver;
    public IdleReceiver idleModeReceiver;
    /**
     * A second callback that requires internet but not validation; onDestroy unregisters it
     * independently of defaultNetworkCallback.
     */
    public NetworkTypeMonitor networkCallback;
    public PackageReceiver packageReceiver;
    /**
     * Returned from onBind for every intent, so revoke signals from the system arrive through
     * ServiceBinder.onTransact.
     */
    public final YfwVpnService.ServiceBinder binder = new YfwVpnService.ServiceBinder();
    public final ReentrantReadWriteLock stateLock = new ReentrantReadWriteLock(/*fair*/true);
    /**
     * Non-null exactly while a tun is open. It is set and cleared only by the CommandHandler
     * start, restart and stop methods, and the closing path also stops the worker thread.
     */
    public ParcelFileDescriptor tunDescriptor = null;
    @Nullable
    public YfwVpnService.VpnBuilder currentSession = null;
    /**
     * The engine's worker thread; non-null only between startTunnel and stopTunnel.
     */
    public Thread vpnThread = null;
    /**
     * Legacy ConnectivityManager type of the active network when onCreate ran, or -1 when there
     * was none.
     */
    public int activeNetworkType = -1;

    @SuppressLint("InvalidWakeLockTag")
    public static synchronized PowerManager.WakeLock acquireWakeLock(@NonNull Context context) {
        if (wakeLock == null) {
            wakeLock = ((PowerManager) context.getSystemService(POWER_SERVICE))
                    .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ye.mtit.yfw.wakelock");
            wakeLock.setReferenceCounted(true);
        }
        return wakeLock;
    }

    @SuppressLint("WrongConstant")
    public static boolean isServiceRunning(@NonNull Context context) {
        try {
            ActivityManager manager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningServiceInfo service : manager
                    .getRunningServices(Integer.MAX_VALUE)) {
                if (YfwVpnService.class.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Below Android 13 the receiver is exported, so the signature permission keeps other apps'
     * broadcasts (such as the protection toggle) out.
     */
    private void registerLocalReceiver(@NonNull BroadcastReceiver receiver, @NonNull IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            registerReceiver(receiver, filter, App.BROADCAST_PERMISSION, null, Context.RECEIVER_NOT_EXPORTED);
        else
            registerReceiver(receiver, filter, App.BROADCAST_PERMISSION, null);
    }

    /**
     * Releases repeatedly until isHeld is false, draining every outstanding count of the
     * reference-counted lock. It then drops the lock, so the next acquireWakeLock creates a fresh
     * one; failures outside a single release are logged and rethrown.
     */
    public synchronized static void releaseWakeLock() {
        try {
            if (wakeLock != null) {
                while (wakeLock.isHeld())
                    try {
                        wakeLock.release();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                wakeLock = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Sends nothing unless the service is running and protection is enabled. Otherwise it delivers
     * Command.reload, which CommandHandler.restartVpn handles; onStartCommand's startForeground
     * call meets the startForegroundService deadline.
     */
    public static void reload(@NonNull Context context, @NonNull String reason) {
        if (isServiceRunning(context) && AppPrefs.isProtectionEnabled()) {
            Intent intent = new Intent(context, YfwVpnService.class);
            intent.putExtra(YfwVpnService.Command.class.getSimpleName(), YfwVpnService.Command.reload);
            intent.putExtra("Reason", reason);
            ContextCompat.startForegroundService(context, intent);
        }
    }

    /**
     * Unlike reload and stop, this sends its command without checking whether the service runs or
     * protection is on.
     */
    public static void start(@NonNull Context context, @NonNull String reason) {
        Intent intent = new Intent(context, YfwVpnService.class);
        intent.putExtra(YfwVpnService.Command.class.getSimpleName(), YfwVpnService.Command.start);
        intent.putExtra("Reason", reason);
        ContextCompat.startForegroundService(context, intent);
    }

    /**
     * vpnLost travels as "Temporary" and cancel as "revoke"; dispatch passes them on as
     * stopVpn(vpnLost, revoked). Nothing is sent when the service isn't running or protection is
     * off.
     */
    public static void stop(@NonNull String reason, @NonNull Context context, boolean vpnLost,
                            boolean cancel) {
        if (isServiceRunning(context) && AppPrefs.isProtectionEnabled()) {
            Intent intent = new Intent(context, YfwVpnService.class);
            intent.putExtra(YfwVpnService.Command.class.getSimpleName(), YfwVpnService.Command.stop);
            intent.putExtra("Reason", reason);
            intent.putExtra("Temporary", vpnLost);
            intent.putExtra("revoke", cancel);
            ContextCompat.startForegroundService(context, intent);
        }
    }

    @SuppressLint("WrongConstant")
    @SuppressWarnings("ConstantConditions")
    public final VpnBuilder buildSession() {
        final YfwVpnService.VpnBuilder builder = new YfwVpnService.VpnBuilder();
        builder.setSession(getString(R.string.app_name));
        // Builder.setMetered exists only from API 29, so older versions keep the builder's
        // default.
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            ConnectivityManager systemService = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            builder.setMetered(systemService != null && ConnectivityManagerCompat.isActiveNetworkMetered(systemService));
        }

        builder.recordAddress(32, PrefsWriter.getString("vpn4_address", "10.1.10.1"));
        builder.recordRoute(0, "0.0.0.0");

        if (AppPrefs.isIpv6Enabled()) {
            builder.recordAddress(128, PrefsWriter.getString("vpn6_address", "fd00:1:fd00:1:fd00:1:fd00:1"));
            // A 2000::/3 prefix covers the global unicast IPv6 range, so public IPv6 traffic goes
            // into the tunnel alongside the IPv4 default route.
            builder.recordRoute(3, "2000::");
        }

        builder.setMtu(nat.getMtu());
        ArrayList<InetAddress> dnsList = new ArrayList<>();
        FilterList userDns = SettingsActivity.getUserDns();
        boolean ipv6Enabled = AppPrefs.isIpv6Enabled();

        // Entries may be literals or hostnames, since getByName resolves names. Loopback and
        // wildcard results are dropped, and a name that fails to resolve is logged and skipped
        // without stopping the loop.
        if (userDns != null) {
            for (String urlString : userDns.collectUrls(ipv6Enabled)) {
                try {
                    InetAddress address = InetAddress.getByName(urlString);
                    if (!address.isLoopbackAddress() && !address.isAnyLocalAddress()) {
                        dnsList.add(address);
                    }
                } catch (UnknownHostException e) {
                    Log.e("YfwVpnService", "Failed to resolve DNS server: " + urlString, e);
                }
            }
        }

        if (userDns == null || dnsList.isEmpty()) {
            ArrayList<String> dnsServers = DeviceUtils.getDnsServers(this, ipv6Enabled);
            for (String server : dnsServers) {
                try {
                    InetAddress address = InetAddress.getByName(server);
                    if (!address.isLoopbackAddress() && !address.isAnyLocalAddress()) {
                        dnsList.add(address);
                    }
                } catch (UnknownHostException e) {
                    Log.e("YfwVpnService", "Failed to resolve DNS server: " + server, e);
                }
            }

            if (dnsList.isEmpty()) {
                try {
                    dnsList.add(InetAddress.getByName("1.1.1.1"));
                    dnsList.add(InetAddress.getByName("1.0.0.1"));
                    if (ipv6Enabled) {
                        dnsList.add(InetAddress.getByName("2606:4700:4700::1111"));
                        dnsList.add(InetAddress.getByName("2606:4700:4700::1001"));
                    }
                } catch (UnknownHostException e) {
                    Log.e("YfwVpnService", "Failed to resolve default DNS servers", e);
                }
            }
        }

        if (!dnsList.isEmpty()) {
            for (InetAddress dns : dnsList) {
                builder.recordDnsServer(dns);
            }
        }

        try {
            // Excluding the app's own package keeps its traffic, including the engine's forwarded
            // connections, out of its own tunnel.
            builder.recordDisallowedApp(getPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        try {
            PackageManager packageManager = getPackageManager();
            //Excluded apps are stored as uids.
            for (String packageName : PrefsWriter.getStringSet("exclude_apps")) {
                try {
                    // A non-numeric entry throws and is logged by the inner catch, so the
                    // remaining entries are still processed. A uid shared by several packages
                    // excludes all of them.
                    int uid = Integer.parseInt(packageName);
                    String[] packages = packageManager.getPackagesForUid(uid);
                    if (packages != null) {
                        for (String pkg : packages) {
                            builder.recordDisallowedApp(pkg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        PendingIntent pendingIntent;
        // FLAG_IMMUTABLE exists from API 23 and is required for PendingIntents from API 31. The
        // intent opens MainActivity from the system's VPN settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            pendingIntent = PendingIntent.getActivity(this, 0,
                    new Intent(this, MainActivity.class),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        else
            pendingIntent = PendingIntent.getActivity(this, 0,
                    new Intent(this, MainActivity.class),
                    PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setConfigureIntent(pendingIntent);
        return builder;
    }

    @SuppressLint("WrongConstant")
    public final void updateNotification(boolean forceStart) {
        boolean dark = UiUtils.isDarkMode(this);
        @SuppressLint("RemoteViewLayout") RemoteViews widgetViews = new RemoteViews(
                getPackageName(), dark ? R.layout.layout_widget_dark : R.layout.layout_widget_light);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            compat.RemoteViewsApi31.apply(widgetViews);
        widgetViews.setImageViewResource(R.id.widgetProtectionIcon,
                AppPrefs.isProtectionEnabled() ? R.mipmap.ic_icon_on : R.mipmap.ic_icon_off_off);
        int flags;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        else
            flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // The protection button sends a broadcast, and the apps button opens AppsActivity.
        widgetViews.setOnClickPendingIntent(R.id.widgetProtection,
                PendingIntent.getBroadcast(this, 0,
                        new Intent("ye.mtit.yfw.toggle_protection_before_passcode"),
                        flags));
        widgetViews.setOnClickPendingIntent(R.id.widgetApps,
                NotificationHelper.createActivityPendingIntent(this, AppsActivity.class));

        NotificationCompat.Builder builder = NotificationHelper.createNotificationBuilder(
                this, "widget", "Widget", "", "", 4);
        builder.mNotification.icon = AppPrefs.isProtectionEnabled() ? R.mipmap.ic_icon_on : R.mipmap.ic_icon_off_off;
        // Flag 2 is Notification.FLAG_ONGOING_EVENT, which stops the user from swiping the
        // notification away.
        builder.setFlag(2, true);
        builder.mShowWhen = false;
        builder.mSilent = true;
        builder.mContentView = widgetViews;
        builder.mGroupKey = "Widget";
        builder.mGroupSummary = false;
        try {
            if (forceStart) {
                sendBroadcast(new Intent("ye.mtit.yfw.update_home"));
                NotificationHelper.notifyIfPermitted(
                        this, builder.build(), 1);
            } else
                startForeground(1, builder.build());
        } catch (Exception e) {
            e.printStackTrace();
            //Fall back to a plain text notification.
            builder = NotificationHelper.createNotificationBuilder(this,
                    "widget", "Widget", "", "", 4);
            builder.mNotification.icon = R.drawable.ic_yfw;
            builder.setContentTitle(getString(AppPrefs.isProtectionEnabled() ? R.string.running : R.string.not_running));
            builder.setContentText(getString(R.string.press_to_view));
            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            style.bigText(getString(R.string.press_to_view));
            builder.setStyle(style);
            builder.setFlag(2, true);
            builder.mShowWhen = false;
            builder.mGroupKey = "Widget";
            builder.mGroupSummary = false;
            builder.mContentIntent = NotificationHelper.createActivityPendingIntent(this, MainActivity.class);

            if (forceStart) {
                NotificationHelper.notifyIfPermitted(
                        this, builder.build(), 1);
            } else
                startForeground(1, builder.build());
        }
    }

    /**
     * The engine is started and a worker thread created only when no worker exists, so a second
     * call while one runs changes nothing after the socks5 call. The worker runs with the given
     * descriptor until stopTunnel.
     */
    public final void startTunnel(@NonNull final ParcelFileDescriptor descriptor) {
        nat.socks5("", 0, "", "");
        if (vpnThread == null) {
            nat.start(natHandle, androidx.activity.AppGlobals.nativeLogLevel,
                    androidx.activity.AppGlobals.nativeLogEnabled);
            vpnThread = new Thread(new androidx.fragment.app.NetworkAction(6, this, descriptor));
            vpnThread.start();
        }
    }

    /**
     * establish returns null when the app is not prepared for VPN. Any other throwable is logged
     * and also yields null, which the callers turn into StartFailedException, while a
     * SecurityException propagates. From API 23 the current active network is declared as the
     * tunnel's underlying network.
     */
    public final ParcelFileDescriptor establishTunnel(@NonNull final YfwVpnService.VpnBuilder session) {
        try {
            ParcelFileDescriptor result = session.establish();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                @Nullable Network activeNetwork = connectivityManager.getActiveNetwork();
                if (activeNetwork != null) {
                    setUnderlyingNetworks(new Network[]{activeNetwork});
                }
            }
            return result;
        } catch (SecurityException e) {
            throw e;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The engine is told to stop before the join, as the join waits for the worker to end.
     * vpnThread is re-read on each pass, and an interrupted join is logged and retried. The
     * engine's state is cleared once the worker is gone.
     */
    public final void stopTunnel() {
        if (vpnThread != null) {
            nat.stop(natHandle);
            //Wait for the tunnel thread to finish.
            for (Thread thread = vpnThread; thread != null && thread.isAlive(); thread = vpnThread) {
                try {
                    thread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            vpnThread = null;
            nat.clear(natHandle);
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public final void onCreate() {
        instance = this;
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE))
                .cancel(2);

        nat = new Nat();
        if (natHandle != 0) {
            //Stop the native instance left from a previous run.
            nat.stop(natHandle);
            synchronized (nativeLock) {
                try {
                    nat.done(natHandle);
                    natHandle = 0;
                } catch (Throwable e) {
                    e.printStackTrace();
                    throw e;
                }
            }
        }

        VpnServiceContext.context = this;
        natHandle = nat.init(android.os.Build.VERSION.SDK_INT);
        // Defaults are a pcap record size of 64 and a file size of 2 MB, which gives 2 × 1024 ×
        // 1024 = 2097152 bytes.
        int recordSize = PrefsWriter.getInt(64, "pcap_record_size");
        int fileSize;
        try {
            // The setting is in megabytes (2 by default). If the read throws, 2097152
            // (2 × 1024 × 1024) is used.
            fileSize = PrefsWriter.getInt(2, "pcap_file_size") * 1024 * 1024;
        } catch (Throwable e) {
            e.printStackTrace();
            fileSize = 2097152;
        }
        nat.pcap(null, recordSize, fileSize);
        super.onCreate();

        updateNotification(false);

        connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        // All commands run on this one thread, one at a time and off the main thread, so the
        // tunnel fields are never changed concurrently by two commands.
        HandlerThread commandThread = new HandlerThread(
                getPackageName() + ".command",
                android.os.Process.THREAD_PRIORITY_FOREGROUND);
        commandThread.start();
        commandLooper = commandThread.getLooper();
        commandHandler = new YfwVpnService.CommandHandler(commandLooper);
        taskRunner = new TaskRunner();
        taskRunner.callback = new ProtectionCallback(this);
        protectionReceiver = new WidgetReceiver(this);

        registerLocalReceiver(protectionReceiver, new IntentFilter("ye.mtit.yfw.toggle_protection"));

        packageReceiver = new PackageReceiver();

        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // System package broadcasts carry a package: data URI, so the filter matches them only
        // when the package scheme is declared.
        packageFilter.addDataScheme("package");
        registerReceiver(packageReceiver, packageFilter);

        warnModeReceiver = new DisableWarnReceiver();
        filterReceiver = new DisableFilterReceiver();
        internetReceiver = new EnableInternetReceiver();
        registerLocalReceiver(warnModeReceiver,
                new IntentFilter("ye.mtit.yfw.disable_warn_mode"));
        registerLocalReceiver(filterReceiver,
                new IntentFilter("ye.mtit.yfw.disable_filter"));
        registerLocalReceiver(internetReceiver, new IntentFilter("ye.mtit.yfw.enable_internet"));

        idleModeReceiver = new IdleReceiver(this);
        // ACTION_DEVICE_IDLE_MODE_CHANGED exists from API 23, and onDestroy unregisters this
        // receiver only under the same condition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            IntentFilter idleFilter = new IntentFilter();
            idleFilter.addAction(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED);
            registerReceiver(idleModeReceiver, idleFilter);
        }

        connectivityReceiver = new ConnectivityReceiver(this);
        // From API 23 connectivity changes are followed through a network callback. If
        // registration throws, and on older versions, the legacy CONNECTIVITY_ACTION broadcast
        // goes to connectivityReceiver instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                NetworkRequest.Builder networkRequestBuilder = new NetworkRequest.Builder();
                networkRequestBuilder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                networkRequestBuilder.addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                defaultNetworkCallback = new NetworkMonitor(this);
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                connectivityManager.registerNetworkCallback(networkRequestBuilder.build(), defaultNetworkCallback);
            } catch (Throwable e) {
                e.printStackTrace();
                IntentFilter connectivityFilter = new IntentFilter();
                connectivityFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                registerReceiver(connectivityReceiver, connectivityFilter);
            }
        } else {
            IntentFilter connectivityFilter = new IntentFilter();
            connectivityFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(connectivityReceiver, connectivityFilter);
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) App.getInstance()
                .getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager == null ? null
                : connectivityManager.getActiveNetworkInfo();
        activeNetworkType = activeNetwork == null ? -1 : activeNetwork.getType();
        // A SecurityException leaves networkCallback set but unregistered; onDestroy's unregister
        // of it then throws and is logged.
        try {
            networkCallback = new NetworkTypeMonitor(this);
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            this.connectivityManager.registerNetworkCallback(builder.build(), networkCallback);
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        screenMonitor = new ScreenMonitor(this);
        filterUpdateReceiver = new AutoUpdateReceiver(this);
        registerLocalReceiver(filterUpdateReceiver, new IntentFilter("ye.mtit.yfw.auto_update_filters"));
        // When both settings are on, the automatic updates are scheduled at creation.
        if (PrefsWriter.getBoolean("automatic_filter_updates", true) && AppPrefs.isAutoUpdateEnabled()) {
            sendBroadcast(new Intent("ye.mtit.yfw.auto_update_filters"));
        }

        //Replace any previous screen on receiver.
        ScreenMonitor monitor = screenMonitor;
        VpnServiceCallback screenCallback = new VpnServiceCallback(this);
        ScreenReceiver oldReceiver = monitor.receiver;
        // Unregistering a receiver that is not registered throws IllegalArgumentException, which
        // is logged before the field is cleared.
        if (oldReceiver != null) {
            try {
                monitor.context.unregisterReceiver(oldReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            monitor.receiver = null;
        }
        monitor.receiver = new ScreenReceiver(monitor, screenCallback);
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        // Only ACTION_SCREEN_ON is delivered to the new receiver, which forwards to a
        // VpnServiceCallback for this service.
        monitor.context.registerReceiver(monitor.receiver, screenFilter);
        updateNotification(true);
    }

    @Override
    public final void onDestroy() {
        synchronized (this) {
            VpnServiceContext.context = null;
            commandLooper.quit();
            commandHandler.removeCallbacksAndMessages(null);
            releaseWakeLock();
            ScreenMonitor monitor = screenMonitor;
            try {
                // Each screen receiver has its own try because unregistering one that isn't
                // registered throws IllegalArgumentException.
                monitor.context.unregisterReceiver(monitor.updateReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            try {
                monitor.context.unregisterReceiver(monitor.receiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            monitor.receiver = null;
            try {
                // These unregisters share one try block, so the first one that throws leaves every
                // receiver after it registered.
                if (filterUpdateReceiver != null)
                    unregisterReceiver(filterUpdateReceiver);
                if (internetReceiver != null)
                    unregisterReceiver(internetReceiver);
                if (protectionReceiver != null)
                    unregisterReceiver(protectionReceiver);
                // Registered only from API 23 (onCreate); unregistering it below would throw and
                // skip the receivers after it.
                if (idleModeReceiver != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    unregisterReceiver(idleModeReceiver);
                if (packageReceiver != null)
                    unregisterReceiver(packageReceiver);
                if (warnModeReceiver != null)
                    unregisterReceiver(warnModeReceiver);
                if (filterReceiver != null)
                    unregisterReceiver(filterReceiver);
                if (connectivityReceiver != null)
                    unregisterReceiver(connectivityReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            // Each network callback has its own try and is set to null afterwards, so a failure in
            // one does not skip the other.
            if (defaultNetworkCallback != null) {
                try {
                    ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).unregisterNetworkCallback(defaultNetworkCallback);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                defaultNetworkCallback = null;
            }
            if (networkCallback != null) {
                try {
                    ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).unregisterNetworkCallback(networkCallback);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                networkCallback = null;
            }

            // Under the lock that commands take on the handler thread, so a start or reload still
            // running there ends before the tunnel is stopped and the engine freed here.
            synchronized (commandHandler) {
                try {
                    //Stop vpn.
                    commandHandler.stopVpn(false, true);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                // Clearing natHandle to 0 tells the next onCreate that no native instance is left
                // to free.
                synchronized (nativeLock) {
                    nat.done(natHandle);
                    natHandle = 0;
                }
            }
        }
        super.onDestroy();
    }

    @Override
    public final void onRevoke() {
        NotificationCompat.Builder builder = NotificationHelper.createNotificationBuilder(
                this, "revoked", "Revoked", "", "", 3);
        builder.mNotification.icon = R.drawable.ic_notify;
        builder.setContentTitle(getString(R.string.msg_revoked));
        builder.setContentText(getString(R.string.msg_revoked_desc));
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(getString(R.string.msg_revoked_desc));
        builder.setStyle(style);
        builder.mContentIntent = NotificationHelper.createActivityPendingIntent(this, FiltersActivity.class);
        builder.mColor = ContextCompat.getColor(this, R.color.background);
        NotificationHelper.notifyIfPermitted(this, builder.build(), 2);
        stop("VPN revoked.",
                this, false, true);
        super.onRevoke();
    }


    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Every command reaches here through startForegroundService, so startForeground is called
        // first, before any command is handled.
        updateNotification(false);

        YfwVpnService.Command start = YfwVpnService.Command.start;
        YfwVpnService.Command stop = YfwVpnService.Command.stop;
        //Intent is null when the system recreates the service.
        if (intent == null) {
            intent = new Intent(this, YfwVpnService.class);
            // A freshly built intent has no extras, so this check always passes and the command
            // comes from the protection preference: enabled gives start, disabled gives stop.
            if (intent.getSerializableExtra(YfwVpnService.Command.class.getSimpleName()) == null) {
                boolean shouldEnable = AppPrefs.isProtectionEnabled();
                intent.putExtra("Reason", "Intent recreated.");
                intent.putExtra(YfwVpnService.Command.class.getSimpleName(), shouldEnable ? start : stop);
            }
        }

        // run only refreshes the notification and never reaches the handler.
        if (intent.getSerializableExtra(YfwVpnService.Command.class.getSimpleName()) == YfwVpnService.Command.run) {
            updateNotification(true);
            return START_STICKY;
        }
        if (intent.getSerializableExtra(YfwVpnService.Command.class.getSimpleName()) == null) {
            intent.putExtra(YfwVpnService.Command.class.getSimpleName(), !AppPrefs.shouldStart() ? stop : start);
        }
        //Singleton wake lock.
        if (DeviceUtils.isKeyguardLocked(this)) {
            // With the keyguard locked, every held count is released and none is taken.
            // handleMessage's later release then finds a new, unheld lock and does nothing.
            releaseWakeLock();
        } else acquireWakeLock(this).acquire();
        //Queue the command on the handler thread.
        YfwVpnService.Command command = (YfwVpnService.Command) intent.getSerializableExtra(YfwVpnService.Command.class.getSimpleName());
        if (command != null) {
            Message message = commandHandler.obtainMessage();
            message.obj = intent;
            // what only carries the ordinal; dispatch reads the command from the intent in obj.
            message.what = command.ordinal();
            commandHandler.sendMessage(message);
        }
        // START_STICKY lets the system recreate the service after it is killed, which delivers the
        // null intent handled above.
        return START_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * onBind returns this binder in place of the framework's VpnService binder, so this binder
     * itself delivers the system's revoke transaction to onRevoke. Every other code gets the
     * default Binder handling.
     */
    public final class ServiceBinder extends Binder {
        @Override
        public final boolean onTransact(int code, @NonNull Parcel data, @Nullable Parcel reply, int flags) throws RemoteException {
            //Treat the last call transaction as a revoke.
            if (code == IBinder.LAST_CALL_TRANSACTION) onRevoke();
            return super.onTransact(code, data, reply, flags);
        }
    }

    /**
     * The simple name "Command" is the Intent extra key, and each value travels in the Intent as a
     * Serializable enum. The ordinal is used only as Message.what.
     */
    public enum Command {run, start, reload, stop, kill}

    /**
     * Runs on the main thread and hands the real work to a background executor. AppAddedTask runs
     * only on a fresh install, not on an update (EXTRA_REPLACING). AppRemovedTask runs only when
     * the package's data was removed, as on a full uninstall. Broadcasts about this app's own uid
     * are ignored.
     */
    public static final class PackageReceiver extends BroadcastReceiver {

        @SuppressWarnings("SuspiciousMethodCalls")
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            if (intent.getAction() == null) return;
            if (intent.getData() == null) return;
            int uid;
            // Defaults to -1 when the broadcast carries no uid; that value then goes to the tasks
            // unchanged.
            uid = intent.getIntExtra(Intent.EXTRA_UID, -1);
            String packageName = intent.getData().getEncodedSchemeSpecificPart();

            if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
                if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                    FilterManager filterManager = FilterManager.getInstance(context);
                    @SuppressWarnings("ConstantConditions") int target = android.os.Process.myUid();
                    if (target != uid) {
                        new AppExecutors.BackgroundExecutor().execute(new AppAddedTask(context, uid));
                    }
                }
            } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
                if (intent.getBooleanExtra(Intent.EXTRA_DATA_REMOVED, false)) {
                    FilterManager filterManager = FilterManager.getInstance(context);
                    @SuppressWarnings("ConstantConditions") int target = android.os.Process.myUid();
                    if (target != uid) {
                        new AppExecutors.BackgroundExecutor().execute(new AppRemovedTask(context, uid));
                    }
                }
            }
        }
    }

    /**
     * Runs each command on the command thread while holding its own monitor, so onDestroy's final
     * stop, which takes the same lock, cannot overlap a start, restart or stop.
     */
    public final class CommandHandler extends Handler {
        public CommandHandler(@NonNull Looper looper) {
            super(looper);
        }

        /**
         * Intents without a Command are ignored, and a run command does nothing here. A throwable
         * from a command is caught and logged, and for start and reload VpnService.prepare is then
         * called with the service.
         */
        public final void dispatch(Intent intent) {
            final String reason = intent.getStringExtra("Reason");

            YfwVpnService.Command command = (YfwVpnService.Command) intent.getSerializableExtra(YfwVpnService.Command.class.getSimpleName());
            if (command == null) return;
            try {
                switch (command) {
                    case stop:
                        stopVpn(intent.getBooleanExtra("Temporary", false),
                                intent.getBooleanExtra("revoke", false));
                        break;
                    case start:
                        startVpn();
                        break;
                    case reload:
                        restartVpn();
                        break;
                    case kill:
                        // Stops with revoked=true, which already calls stopSelf; foreground status
                        // and its notification are then removed as well.
                        stopVpn(false, true);
                        stopForeground(true);
                        stopSelf();
                        break;
                }
                System.gc();
            } catch (Throwable e) {
                e.printStackTrace();
                if (command == YfwVpnService.Command.start || command == YfwVpnService.Command.reload)
                    VpnService.prepare(YfwVpnService.this);
            }
        }

        public final void restartVpn() {
            // Below API 22 the open tun is always closed and a new one established after a 500 ms
            // pause, even when the settings are unchanged. From API 22 a new tun is made only when
            // none exists or the settings differ. For example, moving from Wi-Fi to mobile data
            // changes the network type, so equals is false and the tun is replaced. Identical
            // settings keep the descriptor and only restart the worker.
            YfwVpnService.VpnBuilder newSession = buildSession();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                currentSession = newSession;
                if (tunDescriptor != null) {
                    stopTunnel();
                    try {
                        tunDescriptor.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    tunDescriptor = null;
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                tunDescriptor = establishTunnel(currentSession);
            } else {
                // The null check comes first, so currentSession is dereferenced only while a tun
                // is open, which is when it is guaranteed non-null.
                if (tunDescriptor == null || !currentSession.equals(newSession)) {
                    currentSession = newSession;
                    if (tunDescriptor != null) {
                        stopTunnel();
                        try {
                            tunDescriptor.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    tunDescriptor = establishTunnel(newSession);
                } else {
                    //VPN is able to continue current session.
                    stopTunnel();
                }
            }
            // On failure the preference is set to protection off and the notification updated
            // before the exception reaches dispatch.
            if (tunDescriptor == null) {
                AppPrefs.setProtectionState(false);
                updateNotification(true);
                throw new YfwVpnService.CommandHandler.StartFailedException(getString(R.string.msg_start_failed));
            }
            startTunnel(tunDescriptor);
            AppPrefs.setProtectionState(tunDescriptor != null);
            updateNotification(true);
        }

        /**
         * Scheduled tasks are cancelled with shutdownNow first. When a tun already exists it is
         * kept as is, even if its settings are out of date; the method then only records
         * protection as on and refreshes the notification.
         */
        public final void startVpn() {
            ScheduledThreadPoolExecutor executor = taskRunner.executor;
            if (executor != null) {
                executor.shutdownNow();
                taskRunner.executor = null;
            }
            //Start new session.
            if (tunDescriptor == null) {
                currentSession = buildSession();
                tunDescriptor = establishTunnel(currentSession);
                if (tunDescriptor == null) {
                    throw new YfwVpnService.CommandHandler.StartFailedException(getString(R.string.msg_start_failed));
                }
                startTunnel(tunDescriptor);
            }
            AppPrefs.setProtectionState(tunDescriptor != null);
            updateNotification(true);
        }

        /**
         * With vpnLost true the scheduled tasks keep running; otherwise they are cancelled.
         * revoked chooses between refreshing the notification and stopping the service. For
         * example, onRevoke's stop(..., false, true) cancels the tasks, closes the tun and calls
         * stopSelf.
         */
        public final void stopVpn(boolean vpnLost, boolean revoked) {
            if (!vpnLost) {
                ScheduledThreadPoolExecutor executor = taskRunner.executor;
                if (executor != null) {
                    executor.shutdownNow();
                    taskRunner.executor = null;
                }
            }
            if (tunDescriptor != null) {
                stopTunnel();
                try {
                    tunDescriptor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                tunDescriptor = null;
            }
            AppPrefs.setProtectionState(false);
            sendBroadcast(new Intent("ye.mtit.yfw.update_home"));
            if (!revoked) {
                updateNotification(true);
            } else {
                stopSelf();
            }
        }

        @Override
        public final void handleMessage(@NonNull Message message) {
            try {
                // The handler thread already runs messages in order. The lock also serializes them
                // against other callers that synchronize on this handler (the stop in onDestroy).
                synchronized (this) {
                    dispatch((Intent) message.obj);
                }
                // Releases the single count that onStartCommand took for this command. Catching
                // everything keeps the handler thread alive for later commands.
                PowerManager.WakeLock lock = YfwVpnService.acquireWakeLock(YfwVpnService.this);
                if (lock.isHeld()) lock.release();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        /**
         * Thrown by startVpn and restartVpn when establishTunnel returns null, and caught in
         * dispatch.
         */
        public final class StartFailedException extends IllegalStateException {
            public StartFailedException(String s) {
                super(s);
            }
        }
    }

    public final class VpnBuilder extends VpnService.Builder {

        public boolean metered;
        public int mtu;
        public final LinkedList<String> routes = new LinkedList<>();
        public final LinkedList<String> addresses = new LinkedList<>();
        public final LinkedList<String> disallowedApps = new LinkedList<>();
        public final LinkedList<InetAddress> dnsServers = new LinkedList<>();
        /**
         * Snapshot of the active network when the session is built; null when there is none.
         */
        public final NetworkInfo activeNetwork = YfwVpnService.this.connectivityManager.getActiveNetworkInfo();

        public VpnBuilder() {
            super();
        }

        /**
         * Standard Builder calls are sent through the record methods so that they fill the
         * comparison lists too.
         */
        @Override
        @Nullable
        public final VpnService.Builder addAddress(String address, int prefixLength) {
            recordAddress(prefixLength, address);
            return this;
        }

        @Nullable
        @Override
        public final VpnService.Builder addDisallowedApplication(@NonNull String packageName) throws PackageManager.NameNotFoundException {
            recordDisallowedApp(packageName);
            return this;
        }

        @Nullable
        @Override
        public final VpnService.Builder addDnsServer(@NonNull InetAddress address) {
            recordDnsServer(address);
            return this;
        }

        @Nullable
        @Override
        public final VpnService.Builder addRoute(@NonNull InetAddress address, int prefixLength) {
            // The address is stored in getHostAddress form, which for IPv6 is the full,
            // uncompressed text. Since routes are compared as strings, it does not match the same
            // route added as "2000::" through recordRoute.
            routes.add(address.getHostAddress() + "/" + prefixLength);
            super.addRoute(address, prefixLength);
            return this;
        }

        @Override
        public final VpnService.Builder addRoute(String address, int prefixLength) {
            recordRoute(prefixLength, address);
            return this;
        }

        public final void recordAddress(int prefixLength, String address) {
            addresses.add(address + "/" + prefixLength);
            super.addAddress(address, prefixLength);
        }

        public final void recordDisallowedApp(@NonNull String packageName) throws PackageManager.NameNotFoundException {
            disallowedApps.add(packageName);
            super.addDisallowedApplication(packageName);
        }

        public final void recordDnsServer(@NonNull InetAddress address) {
            dnsServers.add(address);
            super.addDnsServer(address);
        }

        public final void recordRoute(int prefixLength, String address) {
            routes.add(address + "/" + prefixLength);
            super.addRoute(address, prefixLength);
        }

        /**
         * Returns false when either side has no active network snapshot, so with no network a
         * reload always builds a new tun. Sessions also differ when the network type, metered
         * flag, MTU or any list size differs. Otherwise every entry here must appear in the
         * other's list; order does not matter, so the same DNS servers in a different order still
         * compare equal.
         */
        @Override
        public final boolean equals(@Nullable Object obj) {
            YfwVpnService.VpnBuilder b = (YfwVpnService.VpnBuilder) obj;
            //Check states.
            if (b == null || activeNetwork == null || b.activeNetwork == null
                    || activeNetwork.getType() != b.activeNetwork.getType()
                    || metered != b.metered
                    || mtu != b.mtu
                    || addresses.size() != b.addresses.size()
                    || routes.size() != b.routes.size()
                    || dnsServers.size() != b.dnsServers.size()
                    || disallowedApps.size() != b.disallowedApps.size()) return false;
            //Check values.
            for (String address : addresses)
                if (!b.addresses.contains(address)) return false;
            for (String route : routes)
                if (!b.routes.contains(route)) return false;
            for (InetAddress address : dnsServers)
                if (!b.dnsServers.contains(address)) return false;
            for (String disallowedApp : disallowedApps)
                if (!b.disallowedApps.contains(disallowedApp)) return false;
            return true;
        }

        @Nullable
        @Override
        public final VpnService.Builder setMetered(boolean metered) {
            this.metered = metered;
            super.setMetered(metered);
            return this;
        }

        @Override
        public final VpnService.Builder setMtu(int mtu) {
            // Recorded for equals; buildSession passes the engine's nat.getMtu().
            this.mtu = mtu;
            super.setMtu(mtu);
            return this;
        }
    }
}
