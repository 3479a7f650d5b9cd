/*
 * Shows the firewall settings of one app, identified by the uid passed as EXTRA_UID. onCreate
 * loads the app entry, draws every toggle in its current state, wires the click listeners and
 * starts a background load of the connection log list. toggleNetworkAccess, setAppExcluded and
 * toggleWarning save a change and redraw the matching icons. They set resultCode, which
 * onBackPressed returns to the caller, and excludedChanged, which makes onPause reload the VPN
 * service once.
 */
package ye.mtit.yfw.ui.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.balloon.ActionClickListener;

import app.apps.AppInfo;

import app.ui.base.BaseActivity;

import clicks.AdvancedProtectionClickListener;

import app.ui.listeners.AppInfoActionClickListener;
import app.ui.listeners.RowClickListener;
import app.ui.listeners.AppInfoDetailClickListener;
import app.ui.listeners.AppInfoLongClickListener;
import app.ui.listeners.AppPackageClickListener;
import app.list.ConnectionsLoadTask;
import tasks.AppExecutors;

import app.model.FilterManager;

import prefs.PrefsWriter;

import app.ui.ToastHelper;
import utils.UiUtils;

import java.util.ArrayList;
import java.util.Arrays;

import ye.mtit.yfw.R;
import ye.mtit.yfw.service.YfwVpnService;

public class AppInfoActivity extends BaseActivity implements BaseActivity.OnUnlockListener {

    /**
     * Equal to Activity.RESULT_CANCELED (0), so a caller sees an unchanged screen the same way as
     * a cancelled one.
     */
    public static final int RESULT_UNCHANGED = 0;
    public TextView wifiView;
    public TextView mobileView;
    public TextView roamingView;
    public TextView warnView;
    public TextView excludeView;
    public TextView logView;

    public boolean initialized = false;
    /**
     * Read by onPause to decide whether the VPN service must reload. Both setAppExcluded and
     * toggleNetworkAccess overwrite it.
     */
    public boolean excludedChanged = false;
    /**
     * Returned to the caller by onBackPressed. Each toggle method overwrites it, so the last call
     * decides the value.
     */
    public int resultCode = RESULT_UNCHANGED;
    public TextView connectionHeaderView;
    public ImageView logsCollapseView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app_info);

        Intent intent = getIntent();
        // -2 marks a missing extra; without a uid the screen closes before any view is bound.
        int uid = intent.getIntExtra("EXTRA_UID", -2);
        if (uid == -2) {
            finish();
            return;
        }

        AppInfo app = FilterManager.getAppEntry(this, uid, false);
        UiUtils.HeaderBinder.bind(this, app.name, this);

        RecyclerView logsView = findViewById(R.id.app_logs_list);
        wifiView = findViewById(R.id.app_info_wifi);
        mobileView = findViewById(R.id.app_info_mobile);
        roamingView = findViewById(R.id.app_info_roaming);
        warnView = findViewById(R.id.app_info_warn);
        logView = findViewById(R.id.app_info_loging);
        excludeView = findViewById(R.id.app_exclude);
        ((TextView) findViewById(R.id.app_info_uid)).setText(String.valueOf(app.uid));
        TextView packageNameView = findViewById(R.id.app_info_package_name);
        // Arrays.toString gives "[a, b]", and dropping the brackets leaves a comma-separated
        // package list, capped at four lines below.
        packageNameView.setText(
                new SpannableString(Arrays.toString(app.packages)
                        .replace("[", "")
                        .replace("]", ""))
        );
        packageNameView.setMaxLines(4);
        packageNameView.setOnClickListener(new AdvancedProtectionClickListener(packageNameView, 2));

        // With switchIt false these calls only draw the current state. They still broadcast
        // APP_CHANGED and reset resultCode and excludedChanged.
        toggleNetworkAccess(wifiView, app, false);
        wifiView.setOnClickListener(new ActionClickListener(1, this, app));
        toggleNetworkAccess(mobileView, app, false);
        mobileView.setOnClickListener(new AppInfoDetailClickListener(this, app, 0));
        toggleNetworkAccess(roamingView, app, false);
        roamingView.setOnClickListener(new AppPackageClickListener(this, app, 0));
        findViewById(R.id.open_app_log).setOnClickListener(new RowClickListener(uid, 0, this));

        ImageView iconView = findViewById(R.id.app_info_icon);
        try {
            PackageManager pm = getPackageManager();
            // Any failure here, such as a package that cannot be resolved, falls back to the
            // platform default app icon.
            Drawable icon = pm.getApplicationIcon(app.resolvePackage(this));
            iconView.setImageDrawable(icon);
        } catch (Exception e) {
            iconView.setImageResource(android.R.drawable.sym_def_app_icon);
        }


        LinearLayoutManager manager = new LinearLayoutManager(1);
        manager.setOrientation(1);
        logsView.setLayoutManager(manager);
        // Connections load off the main thread, so a long log does not hold up the screen.
        new AppExecutors.BackgroundExecutor().execute(new ConnectionsLoadTask(this, logsView, uid));

        findViewById(R.id.open_app).setOnClickListener(new AppInfoActionClickListener(this, app, 1));
        // Runs after the network icons are drawn, so an excluded app ends up with them hidden. It
        // also leaves excludedChanged false.
        setAppExcluded(app, false);
        excludeView.setOnClickListener(new AppInfoDetailClickListener(this, app, 1));
        findViewById(R.id.app_sys_info).setOnClickListener(new AppPackageClickListener(this, app, 1));

        logsCollapseView = findViewById(R.id.app_info_logs_collapse);
        logsCollapseView.setOnClickListener(new ActionClickListener(2, this, logsView));
        connectionHeaderView = findViewById(R.id.connection_date_time_header_txt);
        // Works as a floating date header. While scrolling it shows the tag of the top visible
        // row, and rows without a tag keep the last text. It hides once scrolling stops or the
        // list is empty.
        logsView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (recyclerView.getChildCount() > 0) {
                    Object obj = recyclerView.getChildAt(0).getTag();
                    if (obj != null) {
                        connectionHeaderView.setText((String) obj);
                        connectionHeaderView.setVisibility(View.VISIBLE);
                    }
                } else {
                    connectionHeaderView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    connectionHeaderView.setVisibility(View.GONE);
                }
            }
        });

        warnView.setOnClickListener(new AppInfoActionClickListener(this, app, 2));
        warnView.setOnLongClickListener(new AppInfoLongClickListener(this));

        // The warning shows as on only when logging is also on, matching toggleWarning, which does
        // nothing while logging is off.
        int warnDrawableId = app.warnEnabled && app.logsEnabled
                ? R.drawable.vector_warn_on
                : R.drawable.vector_warn_off;
        setIconDrawable(warnView, warnDrawableId);

        logView.setOnClickListener(new AppInfoActionClickListener(this, app, 0));
        int logsDrawableId = app.logsEnabled
                ? R.drawable.ic_loging_on
                : R.drawable.ic_loging_off;
        setIconDrawable(logView, logsDrawableId);

    }

    public final void setAppExcluded(AppInfo entry, boolean click) {
        // Only a click changes the list; the redraw from onCreate must not reload the VPN.
        excludedChanged = click;
        // Excluded uids are stored as decimal strings, and entry.excluded is re-read from this
        // stored list before a click flips it.
        ArrayList<String> list = PrefsWriter.getStringList("exclude_apps");
        entry.excluded = list.contains(String.valueOf(entry.uid));
        // Example: uid 10123 is absent from the list, so a click adds "10123", marks the entry
        // excluded and hides the five per-app controls below.
        if (click) {
            int uidVal = entry.uid;
            if (list.contains(String.valueOf(uidVal))) {
                list.remove(String.valueOf(uidVal));
                PrefsWriter.setStringList("exclude_apps", list);
            } else {
                list.add(String.valueOf(uidVal));
                PrefsWriter.setStringList("exclude_apps", list);
            }
            entry.excluded = !(entry.excluded);
        }
        int icon = entry.excluded
                ? R.drawable.ic_firewall_exclude_on
                : R.drawable.ic_firewall_exclude_off;
        setIconDrawable(excludeView, icon);
        // An excluded app has no per-network, warning or logging controls to show.
        int visibility = entry.excluded ? View.GONE : View.VISIBLE;
        wifiView.setVisibility(visibility);
        mobileView.setVisibility(visibility);
        roamingView.setVisibility(visibility);
        warnView.setVisibility(visibility);
        logView.setVisibility(visibility);
        resultCode = click ? Activity.RESULT_OK : RESULT_UNCHANGED;
    }

    /**
     * The setting to change is chosen by comparing the given view with the fields, so iconView
     * must be wifiView, mobileView or roamingView; any other view is treated as roaming.
     */
    public final void toggleNetworkAccess(TextView iconView, AppInfo entry, boolean switchIt) {
        // Shares this flag with setAppExcluded: the later of the two calls decides whether onPause
        // reloads the VPN.
        excludedChanged = switchIt;
        boolean excluded = entry.excluded;
        int resId = 0;
        if (iconView.equals(wifiView)) {
            if (switchIt) {
                entry.wifiEnabled = !(entry.wifiEnabled);
                FilterManager.saveAppEntry(entry);
            }
            resId = !(entry.excluded) && entry.wifiEnabled
                    ? R.drawable.vector_wifi_on
                    : R.drawable.vector_wifi_off;
        } else if (iconView.equals(mobileView)) {
            if (switchIt) {
                // Turning mobile data off also turns roaming off and redraws that icon, since
                // roaming is allowed only with mobile on.
                if (entry.mobileEnabled && entry.roaming) {
                    entry.roaming = false;
                    setIconDrawable(roamingView, R.drawable.vector_mobile_off);
                }
                entry.mobileEnabled = !(entry.mobileEnabled);
                FilterManager.saveAppEntry(entry);
            }
            resId = entry.mobileEnabled
                    ? R.drawable.vector_mobile_on
                    : R.drawable.vector_mobile_off;
        } else {
            // Roaming can be switched only while mobile is on; otherwise a toast is shown and
            // nothing is saved.
            if (switchIt) {
                if (entry.mobileEnabled) {
                    entry.roaming = !(entry.roaming);
                    FilterManager.saveAppEntry(entry);
                } else {
                    ToastHelper.showToastText(this, getString(R.string.mobile_required));
                }
            }
            // Roaming shows as on only for an app that is not excluded and has both mobile and
            // roaming on. The off state reuses the mobile-off icon.
            resId = !(entry.excluded) && entry.mobileEnabled && entry.roaming
                    ? R.drawable.vector_roaming_on
                    : R.drawable.vector_mobile_off;
        }
        setIconDrawable(iconView, resId);
        resultCode = switchIt ? Activity.RESULT_OK : RESULT_UNCHANGED;
        // Sent on every call, including the plain redraws from onCreate.
        sendBroadcast(new Intent("APP_CHANGED"));
    }


    public final void toggleWarning(AppInfo entry) {
        // With logging off the warning cannot change, and resultCode keeps its earlier value.
        if (!entry.logsEnabled)
            return;
        // The icon is drawn from the current value before the toggle below, so it shows the state
        // warnEnabled is about to take.
        int resId = entry.warnEnabled ? R.drawable.vector_warn_off : R.drawable.vector_warn_on;
        setIconDrawable(warnView, resId);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (!entry.excluded && entry.logsEnabled) {

            entry.warnEnabled = !(entry.warnEnabled);
            FilterManager.saveAppEntry(entry);

            // On Android 8 and up, turning warnings off also deletes this app's channel, whose id
            // is the package name, an underscore and the uid.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !entry.warnEnabled) {
                String channelId = getPackageName()
                        + "_" + entry.uid;
                notificationManager.deleteNotificationChannel(channelId);
            }
        }
        resultCode = Activity.RESULT_OK;
    }


    public final void setIconDrawable(TextView button, int drawable) {
        button.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, drawable), null, null);
    }

    @Override
    public final void onUnlocked() {
        if (BaseActivity.lockShown)
            UiUtils.attachClickHintsToActivity(this);
        else
            UiUtils.restartActivity(this);
    }

    @Override
    public final void onBackPressed() {
        Intent intent = getIntent();
        // Hands the launching intent back with resultCode so the caller can tell whether anything
        // changed.
        setResult(resultCode, intent);
        super.onBackPressed();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The reload runs once per change; clearing the flag stops a later pause from reloading
        // again.
        if (excludedChanged) {
            YfwVpnService.reload(this, "Change in Excluded Apps");
            excludedChanged = false;
        }
    }
}
