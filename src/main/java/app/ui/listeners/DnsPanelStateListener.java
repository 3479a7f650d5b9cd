/*
 * Keeps the sliding panel on the DNS servers screen from resting anchored. onPanelSlide stores the
 * latest offset and onPanelStateChanged reads it: an anchored panel expands only when fully slid
 * and collapses otherwise, and a collapsed panel hides the filter and speed areas and the
 * keyboard.
 */
package app.ui.listeners;

import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import app.ui.UiUtils;
import ye.mtit.yfw.R;
import ye.mtit.yfw.ui.activity.DnsServersActivity;

public final class DnsPanelStateListener implements SlidingUpPanelLayout.PanelSlideListener {
    /**
     * Last offset seen while sliding; only the exact value 1.0 counts as fully open.
     */
    public float slideOffset = 0.0f;
    public final DnsServersActivity activity;

    @Override
    public void onPanelSlide(float f) {
        this.slideOffset = f;
    }

    @Override
    public void onPanelStateChanged(SlidingUpPanelLayout.PanelState state) {
        SlidingUpPanelLayout.PanelState anchored = SlidingUpPanelLayout.PanelState.ANCHORED;
        SlidingUpPanelLayout.PanelState collapsed = SlidingUpPanelLayout.PanelState.COLLAPSED;
        if (state == anchored) {
            if (slideOffset == 1.0f) {
                activity.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            } else {
                activity.slidingPanel.setPanelState(collapsed);
            }
        } else if (state == collapsed) {
            activity.findViewById(R.id.filterArea).setVisibility(View.GONE);
            activity.findViewById(R.id.speedArea).setVisibility(View.GONE);
            UiUtils.hideKeyboard(activity);
        }
    }

    public DnsPanelStateListener(DnsServersActivity activity2) {
        this.activity = activity2;
    }
}
