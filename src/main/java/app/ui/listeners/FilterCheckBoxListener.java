/*
 * Copies one rule's checkbox state into the rule when the box is clicked, then saves the rule
 * through the adapter and redraws its row.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.CheckBox;

import app.filter.FilterRule;

import ye.mtit.yfw.ui.activity.FiltersActivity;

public final class FilterCheckBoxListener implements View.OnClickListener {
    public final FiltersActivity.CategoryAdapter model;
    public final CheckBox checkBox;
    public final FilterRule filter;
    public final int position;

    public FilterCheckBoxListener(FiltersActivity.CategoryAdapter categoryAdapter, CheckBox checkBox, FilterRule filterRule, int i) {
        this.model = categoryAdapter;
        this.checkBox = checkBox;
        this.filter = filterRule;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        CheckBox checkBox = this.checkBox;
        // A disabled checkbox leaves the rule untouched, so nothing is saved or redrawn.
        if (checkBox.isEnabled()) {
            // A CheckBox toggles itself before its click listener runs, so isChecked already gives
            // the new value.
            this.filter.enabled = checkBox.isChecked();
            this.model.saveRule(this.filter);
            this.model.notifyItemChanged(this.position);
        }
    }
}
