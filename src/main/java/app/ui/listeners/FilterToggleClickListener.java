/*
 * Flips a rule's notification flag when its toggle is clicked, announces the new state in a toast
 * that names the rule by its label, then saves the rule and redraws its row. Clicks are ignored
 * while the adapter is both showing the last update and loading.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.TextView;

import app.filter.FilterRule;
import app.ui.ToastHelper;
import app.dialog.ConfirmDialog;

import ye.mtit.yfw.R;
import ye.mtit.yfw.ui.activity.FiltersActivity;

public final class FilterToggleClickListener implements View.OnClickListener {
    public final FiltersActivity.CategoryAdapter model;
    public final FilterRule filter;
    public final TextView label;
    public final int position;

    public FilterToggleClickListener(FiltersActivity.CategoryAdapter categoryAdapter, FilterRule filterRule, TextView textView, int i) {
        this.model = categoryAdapter;
        this.filter = filterRule;
        this.label = textView;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // Both flags must be true to block the click; if either is false the toggle goes through.
        if (!this.model.showLastUpdate || !this.model.loading) {
            this.filter.notifyEnabled = !this.filter.notifyEnabled;
            ConfirmDialog.OnConfirmListener filterListener = this.model.listener;
            if (filterListener != null) {
                // The label's current text fills the placeholder in the enabled or disabled
                // message.
                String charSequence = this.label.getText().toString();
                boolean enabled = this.filter.notifyEnabled;
                // The adapter's listener is cast to FiltersActivity, so it must be that activity
                // or a ClassCastException is thrown.
                FiltersActivity filtersActivity = (FiltersActivity) filterListener;
                ToastHelper.showToastText(
                        filtersActivity,
                        String.format(filtersActivity.getString(enabled ? R.string.filter_notify_enabled : R.string.filter_notify_disabled), charSequence)
                );
            }
            this.model.saveRule(this.filter);
            this.model.notifyItemChanged(this.position);
        }
    }
}
