/*
 * A single OnClickListener class whose kind chooses among five actions across the apps, DNS
 * servers, filters and header screens. The toggle kinds work on a set of visible types held in the
 * screen's adapter: they change the set, refilter the list, switch the chip between its on and off
 * drawables and save the choice in preferences. The default kind flips the process-wide
 * BaseActivity.lockShown flag, which every screen shares.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.list.AppsAdapter;
import app.list.DnsServersAdapter;
import app.ui.base.BaseActivity;
import blocklist.FilterList;
import prefs.PrefsWriter;
import app.ui.UiUtils;

import ye.mtit.yfw.R;
import ye.mtit.yfw.ui.activity.AppsActivity;
import ye.mtit.yfw.ui.activity.DnsServersActivity;
import ye.mtit.yfw.ui.activity.FiltersActivity;

/**
 * Click handler shared by several screens; {@code kind} selects the action:
 * 0 app filter toggle, 1 DNS scan mode, 2 DNS list filter toggle,
 * 3 category hint, otherwise help toggle.
 */
public final class ViewToggleClickListener implements View.OnClickListener {
    /**
     * Fixed at construction. The three Object fields are cast to different types for each kind, so
     * a listener built with the wrong objects throws ClassCastException on its first click.
     */
    public final int kind;
    /**
     * target is the screen, adapter or icon acted on; extra and secondExtra carry what the kind
     * needs. Kind 0, for example, gets the FilterType and its chip view.
     */
    public final Object target;
    public final Object extra;
    public final Object secondExtra;

    /**
     * The argument order differs from the field order: kind comes last.
     */
    public ViewToggleClickListener(Object target, Object extra, Object secondExtra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
        this.secondExtra = secondExtra;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        // The off drawable serves only as the fallback in kind 1.
        int i2 = R.drawable.view_filter_off;
        Object target = this.target;
        Object secondExtra = this.secondExtra;
        Object extra = this.extra;
        // Every branch returns on its own; none falls through to the next.
        switch (i) {
            case 0:
                AppsActivity appsActivity = (AppsActivity) target;
                AppsActivity.FilterType filterType = (AppsActivity.FilterType) extra;
                View view2 = (View) secondExtra;
                AppsAdapter appsAdapter = appsActivity.adapter;
                // With no adapter the click does nothing: the chip background and the selected
                // state both stay as they were.
                if (appsAdapter != null) {
                    // Toggles: a visible type is hidden and a hidden one is shown. The list is
                    // refiltered with the current search text only when the set actually changed,
                    // so the search stays applied.
                    if (appsAdapter.visibleTypes.contains(filterType)) {
                        // The adapter field is read again rather than reused; within one click on
                        // the UI thread both reads give the same adapter.
                        AppsAdapter appsAdapter2 = appsActivity.adapter;
                        // The contains check above already ensures remove returns true here, so
                        // the refilter always runs on this path.
                        if (appsAdapter2.visibleTypes.remove(filterType)) {
                            // A fresh AppsFilter is built for each change and run with the
                            // adapter's stored filterText.
                            new AppsAdapter.AppsFilter(appsAdapter2).filter(appsAdapter2.filterText);
                        }
                        view2.setBackgroundResource(R.drawable.view_filter_off);
                        // Example: with visibleTypes {A, B}, clicking B removes it, refilters,
                        // sets the chip off and saves false. The next click adds B back, sets the
                        // chip on and saves true.
                        AppsActivity.saveFilterState(filterType, false);
                        return;
                    }
                    AppsAdapter appsAdapter3 = appsActivity.adapter;
                    if (!appsAdapter3.visibleTypes.contains(filterType)) {
                        appsAdapter3.visibleTypes.add(filterType);
                        new AppsAdapter.AppsFilter(appsAdapter3).filter(appsAdapter3.filterText);
                    }
                    view2.setBackgroundResource(R.drawable.view_filter_on);
                    AppsActivity.saveFilterState(filterType, true);
                    return;
                }
                return;
            case 1:
                DnsServersActivity dnsServersActivity = (DnsServersActivity) target;
                TextView textView = (TextView) extra;
                TextView textView2 = (TextView) secondExtra;
                // This branch only ever turns average scanning on. The first view is switched off,
                // the second follows the flag and is switched on, and the flag is stored under
                // dns_scan_avg.
                dnsServersActivity.scanAverage = true;
                // The first view always gets the off drawable and the second always the on
                // drawable, since the flag was just set to true.
                textView.setBackgroundResource(R.drawable.view_filter_off);
                textView2.setBackgroundResource(dnsServersActivity.scanAverage ? R.drawable.view_filter_on : i2);
                PrefsWriter.putBoolean("dns_scan_avg", dnsServersActivity.scanAverage);
                return;
            case 2:
                DnsServersActivity dnsServersActivity2 = (DnsServersActivity) target;
                FilterList.ListScope listScope = (FilterList.ListScope) extra;
                View view3 = (View) secondExtra;
                // Same toggle pattern as kind 0, but for the DNS list scopes in serverAdapter.
                DnsServersAdapter dnsServersAdapter = dnsServersActivity2.serverAdapter;
                if (dnsServersAdapter != null) {
                    if (dnsServersAdapter.visibleTypes.contains(listScope)) {
                        DnsServersAdapter dnsServersAdapter2 = dnsServersActivity2.serverAdapter;
                        if (dnsServersAdapter2.visibleTypes.remove(listScope)) {
                            // The DNS list is refiltered with an empty query, so no search text is
                            // reapplied.
                            new app.list.DnsServersFilter(dnsServersAdapter2).filter("");
                        }
                        view3.setBackgroundResource(R.drawable.view_filter_off);
                        // Only the Public and Custom scopes are written to preferences; toggling
                        // any other scope writes nothing.
                        if (listScope == FilterList.ListScope.Public) {
                            PrefsWriter.putBoolean("dns_show_public", false);
                        }
                        if (listScope == FilterList.ListScope.Custom) {
                            PrefsWriter.putBoolean("show_dns_custom", false);
                            return;
                        }
                        return;
                    }
                    // Reached only when the scope was hidden; adding it back makes its servers
                    // visible again after the refilter.
                    DnsServersAdapter dnsServersAdapter3 = dnsServersActivity2.serverAdapter;
                    if (!dnsServersAdapter3.visibleTypes.contains(listScope)) {
                        dnsServersAdapter3.visibleTypes.add(listScope);
                        new app.list.DnsServersFilter(dnsServersAdapter3).filter("");
                    }
                    view3.setBackgroundResource(R.drawable.view_filter_on);
                    if (listScope == FilterList.ListScope.Public) {
                        PrefsWriter.putBoolean("dns_show_public", true);
                    }
                    if (listScope == FilterList.ListScope.Custom) {
                        PrefsWriter.putBoolean("show_dns_custom", true);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                FiltersActivity.CategoryAdapter categoryAdapter = (FiltersActivity.CategoryAdapter) target;
                // The hint button is cast to AppCompatImageView but kept as a View, since only
                // isEnabled is read.
                View hintButton = (AppCompatImageView) extra;
                View anchorView = (View) secondExtra;
                // No tooltip appears while the category list is loading or while the hint
                // button is disabled.
                if (!categoryAdapter.loading && hintButton.isEnabled()) {
                    // The tooltip uses the adapter's context and is anchored on the third object,
                    // not on the clicked button.
                    UiUtils.showTooltip(categoryAdapter.context, anchorView);
                }
                return;
            default:
                ImageView imageView = (ImageView) target;
                BaseActivity baseActivity = (BaseActivity) extra;
                BaseActivity.OnUnlockListener onUnlockListener = (BaseActivity.OnUnlockListener) secondExtra;
                // Flips the shared lockShown flag and uses its new value. True shows the cancel
                // icon and the tooltip; false shows the help icon.
                if (BaseActivity.lockShown ^= true) {
                    imageView.setImageResource(R.drawable.ic_baseline_cancel);
                } else {
                    imageView.setImageResource(R.drawable.ic_baseline_help);
                }
                if (BaseActivity.lockShown) {
                    // The tooltip is anchored on the icon itself, with the screen as its context.
                    UiUtils.showTooltip(baseActivity, imageView);
                }
                // The unlock callback runs on every click, whichever way the flag went.
                onUnlockListener.onUnlocked();
                return;
        }
    }
}
