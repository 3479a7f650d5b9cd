/*
 * Drives the first-launch permission page, where each row starts one grant flow.
 * refreshPermissionViews re-derives the page from the current grant state: it shows only the rows
 * still missing, highlights the first visible one, and unlocks the router's next button and
 * swiping once VPN access and always-on are both in place. onCreateView binds the rows, refreshes,
 * then wires the click handlers. onResume refreshes again so grants made elsewhere show up. After
 * a grant, the VPN request calls itself again so that its granted branch can start the service.
 */
package app.firstlaunch;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import helpers.PermissionHelper;

import clicks.AdvancedProtectionClickListener;
import clicks.ClickListener;

import navigation.PagerController;

import permission.PermissionCallback;
import permission.PermissionChecker;
import permission.PermissionUtils;

import prefs.AppPrefs;
import prefs.PrefsWriter;

import app.ui.MessageDialogBuilder;

import app.update.OptimiseClickListener;

import ye.mtit.yfw.R;
import ye.mtit.yfw.service.YfwVpnService;
import ye.mtit.yfw.ui.activity.RouterActivity;

/**
 * The core permission-request screen — requests VPN, notifications,
 * battery optimisation exemption and always-on VPN permissions.
 */
public class PermissionsFragment extends Fragment
{

    // ── Views ─────────────────────────────────────────────────────
    public LinearLayout permissionLayout;
    public LinearLayout vpnPermissionLayout;
    public LinearLayout alwaysOnLayout;
    public LinearLayout batteryLayout;
    public LinearLayout notificationLayout;
    /**
     * When set, this must be a RouterActivity.PagingListener, because the refresh casts it to
     * reach the router's button and pager. While it is null, a refresh only starts the service.
     */
    public PagerController.Listener callback;

    public PermissionsFragment()
    {
    }

    @Override
    public final void onResume()
    {
        // Re-check grants
        refreshPermissionViews();
        // The refresh runs before the superclass resume, so rows and paging are updated as soon as
        // the user returns to the page.
        super.onResume();
    }

    /**
     * Called from onCreateView and onResume. Each call may start the VPN service, and that happens
     * before the callback check, so it runs even while callback is null.
     */
    public final void refreshPermissionViews()
    {
        // Start the VPN service when the stored setting asks for it
        if (AppPrefs.isVpnEnabled())
        {
            YfwVpnService.start(requireContext(), "First start");
        }

        if (callback == null)
        {
            return;
        }

        // Enable the next button and swiping only once the VPN permission is
        // granted and always-on is set; otherwise block them.
        FragmentActivity ctx = requireActivity();
        // VPN permission alone is not enough: while always-on is still off, the else branch locks
        // the button and the pager.
        boolean vpnGranted = PermissionChecker.isGranted(ctx, PermissionUtils.asList(new String[]{Manifest.permission.BIND_VPN_SERVICE})) && PermissionHelper.isAlwaysOnEnabled(ctx);
        if (vpnGranted)
        {
            RouterActivity routerActivity = ((RouterActivity.PagingListener) callback).routerActivity;
            routerActivity.button.setEnabled(true);
            routerActivity.viewPager.setPagingEnabled(true);
        } else
        {
            RouterActivity routerActivity = ((RouterActivity.PagingListener) callback).routerActivity;
            routerActivity.button.setEnabled(false);
            routerActivity.viewPager.setPagingEnabled(false);
        }

        // Hide/show notification row based on current grant state
        if (!PermissionChecker.isGranted(requireActivity(), PermissionUtils.asList(new String[]{Manifest.permission.POST_NOTIFICATIONS})))
        {
            notificationLayout.setVisibility(View.VISIBLE);
        } else
        {
            notificationLayout.setVisibility(View.GONE);
        }

        // Enable/disable always-on layout based on VPN grant
        alwaysOnLayout.setEnabled(PermissionChecker.isGranted(requireActivity(), PermissionUtils.asList(new String[]{Manifest.permission.BIND_VPN_SERVICE})));
        // Always-on VPN exists from API 24 (N), so older devices never see that row. On newer
        // devices the row hides once always-on is active.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
        {
            alwaysOnLayout.setVisibility(View.GONE);
        } else if (PermissionHelper.isAlwaysOnEnabled(requireContext()))
        {
            alwaysOnLayout.setVisibility(View.GONE);
        } else
        {
            alwaysOnLayout.setVisibility(View.VISIBLE);
        }

        // Hide/show battery optimisation row

        if (PermissionChecker.isGranted(requireActivity(), PermissionUtils.asList(new String[]{Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS})))
        {
            batteryLayout.setVisibility(View.GONE);
        } else
        {

            batteryLayout.setVisibility(View.VISIBLE);
        }
        // When VPN access is granted, the VPN row is hidden because nothing is left to ask, and
        // the always-on row stays enabled.
        if (PermissionChecker.isGranted(requireActivity(), PermissionUtils.asList(new String[]{Manifest.permission.BIND_VPN_SERVICE})))
        {
            alwaysOnLayout.setEnabled(true);
            vpnPermissionLayout.setVisibility(View.GONE);
        } else
        {
            vpnPermissionLayout.setVisibility(View.VISIBLE);
        }
        // Highlight the first visible row
        for (int i = 0; i < permissionLayout.getChildCount(); i++)
        {
            View child = permissionLayout.getChildAt(i);
            // Only the first VISIBLE child, in layout order, gets the selected background. The
            // break stops there, and the other rows' backgrounds are not reset here.
            if (child.getVisibility() == View.VISIBLE)
            {
                child.setBackgroundResource(R.drawable.background_mode_selected);
                break;
            }
        }
    }

    // ── Permission helpers ────────────────────────────────────────
    public final void requestVpnPermission()
    {
        // If access is already granted, the choice is saved in vpn_accepted and the service is
        // started. The page refresh then unlocks paging if always-on is also set.
        if (PermissionChecker.isGranted(requireActivity(), PermissionUtils.asList(new String[]{Manifest.permission.BIND_VPN_SERVICE})))
        {
            // Already granted
            PrefsWriter.putBoolean("vpn_accepted", true);
            YfwVpnService.start(requireContext(), "Switch On");
            PrefsWriter.putBoolean("vpn_accepted", true);
            refreshPermissionViews();
            return;
        }
        Activity hostActivity = requireActivity();
        // onGranted refreshes the page and calls requestVpnPermission again. If the check now
        // passes, that second call takes the granted branch and starts the service; if it still
        // fails, another request is posted.
        PermissionCallback listener = new PermissionCallback()
        {
            @Override
            public void onGranted(boolean granted)
            {
                refreshPermissionViews();
                requestVpnPermission();
            }

            @Override
            public void onDenied()
            {
                // Whatever name PermissionHelper returns for the VPN app is inserted into
                // desc_vpn's format placeholder.
                String vpnAppName = PermissionHelper.getVpnAppName(requireContext());
                MessageDialogBuilder builder = new MessageDialogBuilder(requireActivity());
                builder.setTitle(getString(R.string.notice));
                builder.showMessage(String.format(getString(R.string.desc_vpn), vpnAppName));
                builder.setPositiveButton(getString(R.string.got_it), new OptimiseClickListener(PermissionsFragment.this, 3));
                builder.showDialog();
            }
        };
        View decorView = hostActivity.getWindow().getDecorView();
        // Ask for the permission after a short delay
        decorView.postDelayed(new androidx.fragment.app.NetworkAction(7, hostActivity, listener),
                300);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                        Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.activity_firstlaunch_content2,
                container, false);

        // All row fields must be bound before refreshPermissionViews runs, because it dereferences
        // them whenever callback is set.
        permissionLayout = view.findViewById(R.id.permission1_ly);
        vpnPermissionLayout = view.findViewById(R.id.allow_vpn_permission_field1);
        alwaysOnLayout = view.findViewById(R.id.alwaysON_ly);
        batteryLayout = view.findViewById(R.id.battery_opt_ly);
        notificationLayout = view.findViewById(R.id.notification_permission_ly);

        refreshPermissionViews();


        vpnPermissionLayout.setOnClickListener(new PermissionClickListener(this, 0));

        // A long press on the VPN row unlocks the button and the pager without any grant check.
        vpnPermissionLayout.setOnLongClickListener(new PagingLongClickListener(this));

        alwaysOnLayout.setOnClickListener(new ClickListener(this, 7));

        batteryLayout.setOnClickListener(new AdvancedProtectionClickListener(this, 13));

        notificationLayout.setOnClickListener(new PermissionClickListener(this, 1));
        return view;
    }
}
