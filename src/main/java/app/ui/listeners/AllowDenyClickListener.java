/*
 * Handles a click on a filter category's tri-state header checkbox by switching every rule in the
 * category's list on or off together. When the checkbox shows CHECKED or MIXED, each rule is
 * disabled; otherwise each rule is enabled. Each changed rule goes through the adapter's saveRule,
 * and the adapter is then asked to redraw the row at the stored position.
 */
package app.ui.listeners;

import android.view.View;

import java.util.Iterator;
import java.util.List;

import app.filter.FilterRule;
import com.annimon.stream.Stream;

import ye.mtit.yfw.ui.activity.FiltersActivity;
import ye.mtit.yfw.util.view.AllowDenyCheckbox;

public final class AllowDenyClickListener implements View.OnClickListener {

    /**
     * Adapter that saves rules and redraws rows; position is the adapter position of the
     * category's header row.
     */
    public final FiltersActivity.CategoryAdapter model;
    public final FiltersActivity.CategoryAdapter.CategoryViewHolder header;
    public final List items;
    public final int position;
    public final FiltersActivity.FilterCategory panel;

    public AllowDenyClickListener(FiltersActivity.CategoryAdapter categoryAdapter, FiltersActivity.CategoryAdapter.CategoryViewHolder categoryViewHolder, List list, int i, FiltersActivity.FilterCategory filterCategory) {
        this.model = categoryAdapter;
        this.header = categoryViewHolder;
        this.items = list;
        this.position = i;
        this.panel = filterCategory;
    }

    @Override
    public void onClick(View view) {
        AllowDenyCheckbox allowDenyCheckbox = this.header.stateCheckbox;
        // MIXED counts as on here, so a click on a partly enabled category turns all of its rules
        // off. Example: 2 of 5 rules enabled gives all 5 disabled.
        if (allowDenyCheckbox.checkState == AllowDenyCheckbox.CheckState.MIXED || allowDenyCheckbox.checkState == AllowDenyCheckbox.CheckState.CHECKED) {
            // An empty list saves nothing and requests no redraw.
            Iterator iterator = Stream.of(this.items).iterator();
            while (iterator.hasNext()) {
                FilterRule filterRule = (FilterRule) iterator.next();
                filterRule.enabled = false;
                this.model.saveRule(filterRule);
                // The redraw is requested once per rule, each time for the same header position.
                this.model.notifyItemChanged(this.position);
            }
        } else {
            Iterator iterator = Stream.of(this.items).iterator();
            while (iterator.hasNext()) {
                FilterRule filterRule2 = (FilterRule) iterator.next();
                filterRule2.enabled = true;
                this.model.saveRule(filterRule2);
                this.model.notifyItemChanged(this.position);
            }
        }
    }
}
