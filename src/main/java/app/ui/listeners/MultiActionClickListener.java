/*
 * Click handler for three screens, chosen by a mode fixed at construction; each branch casts the
 * shared context, item and view to its own types. Mode 0 flips a custom filter rule's notification
 * flag, restyles its icon, stores the rule and shows a toast. Mode 1 turns a connection filter on
 * or off in the logs list and saves the matching show_* preference. Any other mode saves the
 * automatic-filter-updates switch, updates its caption and broadcasts the auto-update action.
 */
package app.ui.listeners;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.switchmaterial.SwitchMaterial;

import json.JsonConverter;
import app.filter.FilterRule;
import app.list.LogsAdapter;
import app.model.FilterManager;
import prefs.PrefsWriter;
import app.ui.ToastHelper;
import app.ui.base.BaseActivity;
import compat.ColorCompat;
import androidx.core.widget.ImageViewCompat;

import ye.mtit.yfw.R;
import ye.mtit.yfw.ui.activity.FiltersActivity;
import ye.mtit.yfw.ui.activity.LogsActivity;
import ye.mtit.yfw.ui.activity.settings.SettingsGeneral;

public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * 0 and 1 select the filter-notify and logs-filter branches; every other value selects the
     * settings-switch branch.
     */
    public final int mode;

    /**
     * Cast to FiltersActivity, LogsActivity or SettingsGeneral according to mode, so the mode must
     * match the activity passed in.
     */
    public final BaseActivity context;
    /**
     * A FilterRule, a LogsActivity.ConnectionFilter or a caption TextView, according to mode.
     */
    public final Object item;
    public final View view;

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        View targetView = this.view;
        switch (i) {
            case 0:
                FiltersActivity filtersActivity = (FiltersActivity)this.context;
                FilterRule filterRule = (FilterRule)this.item;
                ImageView imageView = (ImageView)targetView;
                filterRule.notifyEnabled = !filterRule.notifyEnabled;
                // When enabled, the icon gets alpha 0.87 and the accent tint; when disabled, it
                // fades to 0.3 with the plain tint.
                imageView.setAlpha(filterRule.notifyEnabled ? 0.87f : 0.3f);
                ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(ColorCompat.getColor(filtersActivity, filterRule.notifyEnabled ? R.color.colorAccent : R.color.colorTint)));
                // The rule is written as JSON to the user_filter preference and put into the
                // FilterManager map, so the two agree.
                PrefsWriter.setString("user_filter", new JsonConverter().toJson(filterRule));
                FilterManager.getInstance(filtersActivity).filters.put(filterRule.id, filterRule);
                // The toast names the rule by the fixed custom-filter string, not by the rule's
                // own title.
                String string = filtersActivity.getString(R.string.customFilter);
                ToastHelper.showToastText(
                        filtersActivity,
                        String.format(filtersActivity.getString(filterRule.notifyEnabled ? R.string.filter_notify_enabled : R.string.filter_notify_disabled), string)
                );
                return;
            case 1:
                LogsActivity logsActivity = (LogsActivity)this.context;
                LogsActivity.ConnectionFilter connectionFilter = (LogsActivity.ConnectionFilter)this.item;
                LogsAdapter itemListFragment = logsActivity.logsAdapter;
                // Nothing happens until the logs adapter exists.
                if (itemListFragment != null) {
                    // Membership in the adapter's active filter set decides the direction: a
                    // present filter is removed and its view set to the off background, and an
                    // absent one is added with the on background.
                    boolean contains = itemListFragment.filters.contains(connectionFilter);
                    LogsActivity.ConnectionFilter roaming = LogsActivity.ConnectionFilter.Roaming;
                    LogsActivity.ConnectionFilter mobile = LogsActivity.ConnectionFilter.Mobile;
                    LogsActivity.ConnectionFilter wifi = LogsActivity.ConnectionFilter.Wifi;
                    LogsActivity.ConnectionFilter blocked = LogsActivity.ConnectionFilter.Blocked;
                    LogsActivity.ConnectionFilter allowed = LogsActivity.ConnectionFilter.Allowed;
                    if (contains) {
                        logsActivity.logsAdapter.removeFilter(connectionFilter);
                        targetView.setBackgroundResource(R.drawable.view_filter_off);
                        // Each of the five filters maps to one show_* key; a filter matching none
                        // of them changes the list but saves no preference.
                        if (connectionFilter == allowed) {
                            PrefsWriter.setBoolean("show_allowed", false);
                        }
                        if (connectionFilter == blocked) {
                            PrefsWriter.setBoolean("show_blocked", false);
                        }
                        if (connectionFilter == wifi) {
                            PrefsWriter.setBoolean("show_wifi", false);
                        }
                        if (connectionFilter == mobile) {
                            PrefsWriter.setBoolean("show_mobile", false);
                        }
                        if (connectionFilter == roaming) {
                            PrefsWriter.setBoolean("show_roaming", false);
                            return;
                        }
                        return;
                    }
                    logsActivity.logsAdapter.addFilter(connectionFilter);
                    targetView.setBackgroundResource(R.drawable.view_filter_on);
                    if (connectionFilter == allowed) {
                        PrefsWriter.setBoolean("show_allowed", true);
                    }
                    if (connectionFilter == blocked) {
                        PrefsWriter.setBoolean("show_blocked", true);
                    }
                    if (connectionFilter == wifi) {
                        PrefsWriter.setBoolean("show_wifi", true);
                    }
                    if (connectionFilter == mobile) {
                        PrefsWriter.setBoolean("show_mobile", true);
                    }
                    if (connectionFilter == roaming) {
                        PrefsWriter.setBoolean("show_roaming", true);
                        return;
                    }
                    return;
                }
                return;
            default:
                SettingsGeneral settingsGeneral = (SettingsGeneral)this.context;
                TextView textView = (TextView)this.item;
                CompoundButton compoundButton = (SwitchMaterial)targetView;
                // A switch toggles before its click listener runs, so isChecked is the new
                // setting.
                boolean isChecked = compoundButton.isChecked();
                PrefsWriter.setBoolean("automatic_filter_updates", isChecked);
                textView.setText(settingsGeneral.getString(compoundButton.isChecked() ? R.string.check_auto : R.string.check_manually));
                // The broadcast is sent whichever value the switch now holds.
                settingsGeneral.sendBroadcast(new Intent("ye.mtit.yfw.auto_update_filters"));
                return;
        }
    }

    public MultiActionClickListener(BaseActivity baseActivity, Object item, View view, int mode) {
        this.mode = mode;
        this.context = baseActivity;
        this.item = item;
        this.view = view;
    }
}
