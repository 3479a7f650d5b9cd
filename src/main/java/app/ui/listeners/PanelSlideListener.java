/*
 * Watches the apps screen's sliding panel: onPanelSlide records the latest offset, and
 * onPanelStateChanged uses it to turn an anchored state into expanded or collapsed, and hides the
 * filter area on collapse.
 */
package app.ui.listeners;

import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import ye.mtit.yfw.R;
import ye.mtit.yfw.ui.activity.AppsActivity;

public final class PanelSlideListener implements SlidingUpPanelLayout.PanelSlideListener {
    public final AppsActivity activity;
    /**
     * Last offset reported by onPanelSlide, starting at 0; read only when the panel reaches
     * ANCHORED.
     */
    public float slideOffset;

    public PanelSlideListener(AppsActivity activity) {
        this.activity = activity;
        this.slideOffset = 0.0F;
    }

    @Override
    public final void onPanelSlide(float f) {
        this.slideOffset = f;
    }

    @Override
    public final void onPanelStateChanged(SlidingUpPanelLayout.PanelState newState) {
        SlidingUpPanelLayout.PanelState ANCHORED = SlidingUpPanelLayout.PanelState.ANCHORED;
        SlidingUpPanelLayout.PanelState COLLAPSED = SlidingUpPanelLayout.PanelState.COLLAPSED;
        if (newState == ANCHORED) {
            // Never rest in the anchored state: snap to expanded or collapsed.
            AppsActivity appsActivity = this.activity;
            // Only an exact 1.0 expands; e.g. an offset of 0.99 collapses the panel.
            if (this.slideOffset == 1.0F) {
                appsActivity.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            } else {
                appsActivity.slidingLayout.setPanelState(COLLAPSED);
            }
        } else if (newState == COLLAPSED) {
            // The filter area is hidden whenever the panel collapses.
            this.activity.findViewById(R.id.filterArea).setVisibility(View.GONE);
        }
    }
}
