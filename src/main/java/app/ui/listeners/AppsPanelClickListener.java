/*
 * Handles a click on the apps screen with an action picked by a mode fixed at construction: mode 0
 * collapses the sliding panel, and any other value calls setHomeAsUp(false) on the activity.
 */
package app.ui.listeners;

import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import ye.mtit.yfw.ui.activity.AppsActivity;

public final class AppsPanelClickListener implements View.OnClickListener {
    /**
     * Only 0 is matched; every other value falls to the default branch.
     */
    public final int mode;

    public final AppsActivity activity;

    @Override
    public final void onClick(View view)
    {
        int i = this.mode;
        AppsActivity appsActivity = this.activity;
        switch (i) {
            case 0:
                appsActivity.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                return;
            default:
                appsActivity.setHomeAsUp(false);
                return;
        }
    }

    public AppsPanelClickListener(AppsActivity appsActivity, int i) {
        this.mode = i;
        this.activity = appsActivity;
    }
}
