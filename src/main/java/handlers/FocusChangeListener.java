/*
 * Focus listener where kind says how to treat target; only kind 1, the logs screen, acts, and any
 * other kind ignores focus changes.
 */
package handlers;

import android.view.View;

import ye.mtit.yfw.ui.activity.LogsActivity;

/**
 * Focus dispatcher: kind selects the screen that target is.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final Object target;
    public final int kind;

    public FocusChangeListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            case 1: {
                // Logs screen: a search left empty closes when it loses focus.
                LogsActivity activity = (LogsActivity) target;
                // All three must hold: focus lost, an adapter present and no search text. With no
                // adapter yet, or with text typed, the search view stays expanded.
                if (!hasFocus && activity.logsAdapter != null && activity.logsAdapter.searchText.isEmpty()) {
                    activity.searchView.onActionViewCollapsed();
                    activity.setHomeUpEnabled(true);
                }
                break;
            }
            default:
                break;
        }
    }
}
