/*
 * One OnClickListener class serves many screens. The constructor stores a target object and a kind
 * number, and onClick casts the target to the type that kind expects and runs that screen's
 * action. Results of activities started here come back to the target through request codes 245,
 * 400 and 1. A target of the wrong type throws ClassCastException on the first click.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.util.Patterns;
import android.view.View;
import android.widget.SeekBar;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.xbill.DNS.Address;

import java.util.ArrayList;

import app.domain.DomainNormalizer;
import app.model.FilterManager;
import app.ui.ToastHelper;
import blocklist.FilterList;
import prefs.AppPrefs;

import ye.mtit.yfw.R;
import ye.mtit.yfw.ui.activity.CustomFilterActivity;
import ye.mtit.yfw.ui.activity.LogcatActivity;
import ye.mtit.yfw.ui.activity.LogsActivity;
import ye.mtit.yfw.util.view.ServerDialog;

/**
 * Click dispatcher of the screens: kind selects the action on target; other kinds do nothing.
 */
public final class ActivityClickListener implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public ActivityClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            // Passes the clicked view on; the apps screen handles the rest.
            case 0:
                // Apps screen: the all-mobile button.
                ((ye.mtit.yfw.ui.activity.AppsActivity) target).changeAllMobileState(view);
                break;
            case 1: {
                // Add a custom rule: a wildcard, or an IP or domain of at least 3 chars.
                CustomFilterActivity activity = (CustomFilterActivity) target;
                // The text is normalized first, so the length and validity checks see the same
                // string that is stored.
                String rule = DomainNormalizer.normalize(activity.domainInput.getText().toString());
                // A rule containing * skips isValid, so "*.a" is accepted on length alone. Without
                // a *, the rule must also pass isValid, and a 2-character input such as "ab" is
                // always rejected.
                if (rule.length() >= 3 && (rule.contains("*") || DomainNormalizer.isValid(rule))) {
                    FilterManager.getInstance(activity).addUserId(activity, rule);
                    // The box is cleared and the list reloaded only after a successful add; a
                    // rejected rule stays in the box for editing.
                    activity.domainInput.setText("");
                    activity.loadRules();
                } else {
                    ToastHelper.showToastText(activity, activity.getString(R.string.text_not_ip_or_domain));
                }
                break;
            }
            // Opens the custom rules screen.
            case 5: {
                Activity activity = (Activity) target;
                activity.startActivity(new Intent(activity, CustomFilterActivity.class));
                break;
            }
            case 2:
                // DNS servers screen: close the panel.
                ((SlidingUpPanelLayout) ((Activity) target).findViewById(R.id.sliding_layout)).setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                break;
            // SeekBar progress is zero-based, so 2 is the third step.
            case 3:
                // DNS test length: the third step (25 packets).
                ((SeekBar) target).setProgress(2);
                break;
            case 14: {
                // Save the dialog's custom DNS server. The first IPv4 address is needed, and each
                // address given must be an IP of its box's family.
                ServerDialog dialog = (ServerDialog) target;
                String[] ipv4 = {dialog.ipv4Dns1Edit.getText().toString().trim(), dialog.ipv4Dns2Edit.getText().toString().trim()};
                String[] ipv6 = {dialog.ipv6Dns1Edit.getText().toString().trim(), dialog.ipv6Dns2Edit.getText().toString().trim()};
                // An empty first box ends the click with a message. The later checks use return
                // instead of break, and both end onClick.
                if (ipv4[0].isEmpty()) {
                    ToastHelper.showToastText(dialog, dialog.getString(R.string.dns_address_empty));
                    break;
                }
                for (String address : ipv4) {
                    // Empty boxes are allowed, but a filled one must match Android's IPv4 pattern
                    // in full; "1.2.3", for example, fails.
                    if (!address.isEmpty() && !Patterns.IP_ADDRESS.matcher(address).matches()) {
                        ToastHelper.showToastText(dialog, dialog.getString(R.string.dns_address_invalid, address));
                        return;
                    }
                }
                for (String address : ipv6) {
                    // dnsjava's Address.toByteArray returns null for text that is not an IPv6
                    // address. The first bad address is named in the toast and nothing is saved.
                    if (!address.isEmpty() && Address.toByteArray(address, Address.IPv6) == null) {
                        ToastHelper.showToastText(dialog, dialog.getString(R.string.dns_address_invalid, address));
                        return;
                    }
                }
                // A new server takes its creation time as id, so it sorts after the built-in ones.
                long id = dialog.serverId != -1 ? dialog.serverId : System.currentTimeMillis();
                // id is the dialog's serverId, or the current time when serverId is -1, which
                // marks a new server. Name and description are trimmed, and custom servers get no
                // categories.
                FilterList server = new FilterList(id, FilterList.ListOrigin.Custom, dialog.nameEdit.getText().toString().trim(),
                        dialog.descEdit.getText().toString().trim(), new FilterList.Category[0], ipv4[0], ipv4[1], ipv6[0], ipv6[1]);
                // The edited server keeps its place among the custom ones; a new one goes last.
                ArrayList<FilterList> custom = new ArrayList<>();
                boolean replaced = false;
                // Only Custom-origin items are copied into the list that is saved.
                if (dialog.serverItems != null) {
                    for (FilterList item : dialog.serverItems) {
                        if (item.origin != FilterList.ListOrigin.Custom) continue;
                        // Example: custom A (id 5) and B (id 9) while editing id 9 gives [A,
                        // server] with replaced set to true. A new id matches nothing, so the
                        // server is appended after the loop.
                        replaced |= item.id == id;
                        custom.add(item.id == id ? server : item);
                    }
                }
                if (!replaced) custom.add(server);
                AppPrefs.saveFilterList(custom);
                // The dialog activity closes with RESULT_OK for the screen that started it for a
                // result.
                dialog.setResult(Activity.RESULT_OK);
                dialog.finish();
                break;
            }
            case 4: {
                // Export logs: the user picks the file; ExportLogsActivity gets it for 245.
                Activity activity = (Activity) target;
                Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                intent.setType("text/plain");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // The current millis in the suggested name keep repeated exports from suggesting
                // the same file name; the user can still change it.
                intent.putExtra(Intent.EXTRA_TITLE, "YFW_logs_" + System.currentTimeMillis() + ".txt");
                activity.startActivityForResult(intent, 245);
                break;
            }
            case 6:
                // Logs screen: close the stats panel.
                ((LogsActivity) target).slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                break;
            case 10: {
                // Bug reporting: show the app's log lines.
                Activity activity = (Activity) target;
                activity.startActivity(new Intent(activity, LogcatActivity.class));
                break;
            }
            case 7: {
                // Home shield: protection on goes off; off asks for the VPN consent first (result
                // 400), or goes on at once when it was given before.
                ye.mtit.yfw.ui.activity.MainActivity activity = (ye.mtit.yfw.ui.activity.MainActivity) target;
                // The screen's vpnActive value at click time decides whether to stop or start.
                if (activity.vpnActive) {
                    ye.mtit.yfw.service.YfwVpnService.stop("Switch Off", activity, false, false);
                } else {
                    // prepare returns null when consent was already given, and otherwise an intent
                    // for the system dialog. Either way the start ends in the screen's
                    // onActivityResult with code 400.
                    Intent consent = android.net.VpnService.prepare(activity);
                    if (consent != null) {
                        activity.startActivityForResult(consent, 400);
                    } else {
                        activity.onActivityResult(400, Activity.RESULT_OK, null);
                    }
                }
                break;
            }
            case 8: {
                // First launch: the back image turns to the previous page.
                ye.mtit.yfw.ui.activity.RouterActivity activity = (ye.mtit.yfw.ui.activity.RouterActivity) target;
                // There is no bound check: ViewPager clamps a negative index to the first page, so
                // on page 0 nothing changes.
                activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() - 1);
                break;
            }
            case 9: {
                // Settings hub: the network row.
                Activity activity = (Activity) target;
                activity.startActivity(new Intent(activity, ye.mtit.yfw.ui.activity.settings.SettingsNetwork.class));
                break;
            }
            case 11: {
                // Device-admin switch: an active admin is removed at once; otherwise the system
                // screen asks to add it, and result 1 shows the new state.
                ye.mtit.yfw.ui.activity.settings.SettingsProtection activity = (ye.mtit.yfw.ui.activity.settings.SettingsProtection) target;
                // The real admin state, not the switch position, decides which way the click goes.
                if (activity.devicePolicyManager.isAdminActive(activity.deviceAdminComponent)) {
                    activity.devicePolicyManager.removeActiveAdmin(activity.deviceAdminComponent);
                    activity.notifyDeviceAdminChanged();
                } else {
                    // The switch is unchecked before asking, so if the system screen is cancelled
                    // it stays off.
                    activity.deviceAdminSwitch.setChecked(false);
                    activity.startActivityForResult(new Intent(android.app.admin.DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
                            .putExtra(android.app.admin.DevicePolicyManager.EXTRA_DEVICE_ADMIN, activity.deviceAdminComponent), 1);
                }
                break;
            }
            case 12: {
                // Support: the bug reporting row.
                Activity activity = (Activity) target;
                activity.startActivity(new Intent(activity, ye.mtit.yfw.ui.activity.settings.SettingsBugReporting.class));
                break;
            }
            default:
                break;
        }
    }
}
