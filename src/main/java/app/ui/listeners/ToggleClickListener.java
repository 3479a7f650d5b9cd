/*
 * Expands or collapses a filter category when its header is clicked, then redraws that row.
 */
package app.ui.listeners;

import android.view.View;

import ye.mtit.yfw.ui.activity.FiltersActivity;

public final class ToggleClickListener implements View.OnClickListener {
    public final FiltersActivity.CategoryAdapter model;
    public final FiltersActivity.FilterCategory panel;
    public final boolean expanded;
    public final int position;

    public ToggleClickListener(FiltersActivity.CategoryAdapter categoryAdapter, FiltersActivity.FilterCategory filterCategory, boolean expanded, int i) {
        this.model = categoryAdapter;
        this.panel = filterCategory;
        this.expanded = expanded;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // The new state is the inverse of the expanded value captured when the listener was built,
        // not of the category's current field, so a second click before the row rebinds sets the
        // same value again.
        this.panel.expanded = !this.expanded;
        this.model.notifyItemChanged(this.position);
    }
}
