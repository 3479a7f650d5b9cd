/*
 * Saves the chosen apps order option and re-runs the adapter's filter with the current filter
 * text. The option is stored as the checked button's index within its RadioGroup, not as its view
 * id, so the value follows the order of the buttons in the layout.
 */
package app.ui.listeners;

import android.widget.RadioGroup;

import app.list.AppsAdapter;
import prefs.PrefsWriter;

import ye.mtit.yfw.ui.activity.AppsActivity;

public final class OrderOptionChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final AppsActivity activity;

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        AppsActivity appsActivity = this.activity;
        // Example: checking the third button stores 2 under order_apps_key.
        final int indexOfChild = radioGroup.indexOfChild(radioGroup.findViewById(i));
        PrefsWriter.setInt(indexOfChild, "order_apps_key");
        AppsAdapter appsAdapter = appsActivity.adapter;
        // Choosing the current order again, or having no adapter, skips the re-filter, but the
        // preference is still written.
        if (appsAdapter != null && appsAdapter.sortOrder != indexOfChild) {
            appsAdapter.sortOrder = indexOfChild;
            new AppsAdapter.AppsFilter(appsAdapter).filter(appsActivity.adapter.filterText);
        }
    }

    public OrderOptionChangeListener(AppsActivity appsActivity) {
        this.activity = appsActivity;
    }
}
