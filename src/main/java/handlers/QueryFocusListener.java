/*
 * Focus listener for a search field where kind says how to treat target; only kind 1, the apps
 * screen, acts, and any other kind does nothing.
 */
package handlers;

import android.view.View;

import ye.mtit.yfw.ui.activity.AppsActivity;

/**
 * Search focus dispatcher: kind selects the screen that target is.
 */
public final class QueryFocusListener implements View.OnFocusChangeListener {
    public final Object target;
    public final int kind;

    public QueryFocusListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            case 1: {
                // Apps screen: a search left empty closes when it loses focus.
                AppsActivity activity = (AppsActivity) target;
                // Unlike the logs screen, a missing adapter counts as an empty search here, so
                // losing focus before the list is loaded still collapses the view.
                if (!hasFocus && (activity.adapter == null || activity.adapter.filterText.isEmpty())) {
                    activity.searchView.onActionViewCollapsed();
                    activity.setHomeAsUp(true);
                }
                break;
            }
            default:
                break;
        }
    }
}
