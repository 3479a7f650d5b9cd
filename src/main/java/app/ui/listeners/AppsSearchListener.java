/*
 * Feeds search view input to the apps list: each change runs a new AppsFilter over the activity's
 * adapter, while a submit refilters only if the text differs from the adapter's filterText and
 * then clears search focus.
 */
package app.ui.listeners;

import androidx.appcompat.widget.SearchView;

import app.list.AppsAdapter;

import ye.mtit.yfw.ui.activity.AppsActivity;

public final class AppsSearchListener implements SearchView.OnQueryTextListener {
    public final AppsActivity activity;

    public AppsSearchListener(AppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onQueryTextChange(String filter) {
        AppsActivity appsActivity = this.activity;
        AppsAdapter appsAdapter = appsActivity.adapter;
        // A null adapter makes typing a no-op.
        if (appsAdapter != null) {
            new AppsAdapter.AppsFilter(appsAdapter).filter(filter);
        }
    }

    @Override
    public final void onQueryTextSubmit(String text) {
        AppsActivity appsActivity = this.activity;
        AppsAdapter appsAdapter = appsActivity.adapter;
        if (appsAdapter != null && !appsAdapter.filterText.equals(text)) {
            AppsAdapter appsAdapter2 = appsActivity.adapter;
            new AppsAdapter.AppsFilter(appsAdapter2).filter(text);
        }
        // Focus clears even when nothing was filtered.
        appsActivity.searchView.clearFocus();
    }
}
