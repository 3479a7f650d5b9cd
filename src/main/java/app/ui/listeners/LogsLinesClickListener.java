/*
 * Click handler fixed by mode: 0 collapses the logs screen's sliding panel, and any other value
 * toggles otherIpsText between four lines and unlimited lines.
 */
package app.ui.listeners;

import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import ye.mtit.yfw.ui.activity.LogsActivity;

public final class LogsLinesClickListener implements View.OnClickListener {

    public final LogsActivity activity;
    public final int mode;

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0 :
                activity.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                break;
            default:
                // Any limit other than exactly 4, including the initial one, is set to 4 on the
                // first click.
                if (activity.otherIpsText.getMaxLines() == 4) {
                    activity.otherIpsText.setMaxLines(Integer.MAX_VALUE);
                } else {
                    activity.otherIpsText.setMaxLines(4);
                }
                break;
        }
    }

    public LogsLinesClickListener(LogsActivity activity, int index) {
        this.mode = index;
        this.activity = activity;
    }
}
