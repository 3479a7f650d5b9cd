/*
 * Keeps the logs screen's sliding panel from resting anchored, with rules that depend on which
 * area shows. With the filter area visible, an anchored panel expands when fully slid and
 * collapses otherwise; with the stats area visible, it collapses only at offset zero. In both
 * cases a collapsed panel hides both areas, and with neither visible nothing happens.
 */
package app.ui.listeners;

import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import ye.mtit.yfw.R;
import ye.mtit.yfw.ui.activity.LogsActivity;

public final class LogsPanelStateListener implements SlidingUpPanelLayout.PanelSlideListener {
    public float slideOffset = 0.0f;
    public final LogsActivity activity;

    @Override
    public void onPanelSlide(float f) {
        this.slideOffset = f;
    }

    @Override
    public void onPanelStateChanged(SlidingUpPanelLayout.PanelState state) {
        // The filter area is checked first, so when both areas are visible the filter rules apply.
        if (activity.findViewById(R.id.filterArea).getVisibility() == View.VISIBLE) {
            if (state == SlidingUpPanelLayout.PanelState.ANCHORED) {
                if (slideOffset == 1.0f) {
                    activity.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                } else {
                    activity.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
            } else if (state == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                activity.findViewById(R.id.filterArea).setVisibility(View.GONE);
                activity.findViewById(R.id.statsArea).setVisibility(View.GONE);
            }
        } else if (activity.findViewById(R.id.statsArea).getVisibility() == View.VISIBLE) {
            if (state == SlidingUpPanelLayout.PanelState.ANCHORED) {
                // With stats shown, an anchored panel at any offset other than 0 is left where it
                // is.
                if (slideOffset == 0.0f) {
                    activity.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
            } else if (state == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                activity.findViewById(R.id.filterArea).setVisibility(View.GONE);
                activity.findViewById(R.id.statsArea).setVisibility(View.GONE);
            }
        }
    }

    public LogsPanelStateListener(LogsActivity activity2) {
        this.activity = activity2;
    }
}
