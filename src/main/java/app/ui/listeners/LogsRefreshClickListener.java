/*
 * Click handler fixed by mode: 0 collapses the logs screen's sliding panel, and any other value
 * calls setHomeUpEnabled(false) on the activity.
 */
package app.ui.listeners;

import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import ye.mtit.yfw.ui.activity.LogsActivity;

public final class LogsRefreshClickListener implements View.OnClickListener {

    public final LogsActivity activity;
    public final int mode;

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0 :
                activity.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                break;
            default:
                activity.setHomeUpEnabled(false);
                break;
        }
    }

    public LogsRefreshClickListener(LogsActivity activity, int index) {
        this.mode = index;
        this.activity = activity;
    }
}
