package app.firstlaunch;

import android.view.View;

import ye.mtit.yfw.ui.activity.RouterActivity;

/**
 * Long click on the VPN permission row unlocks the next button and swiping.
 */
public final class PagingLongClickListener implements android.view.View.OnLongClickListener {
    public final PermissionsFragment host;
    public PagingLongClickListener(PermissionsFragment host) {
        this.host = host;
    }

    @Override
    public boolean onLongClick(View view) {
        // Throws unless host.callback is a RouterActivity.PagingListener. No grant is checked
        // before unlocking.
        RouterActivity routerActivity = ((RouterActivity.PagingListener) host.callback).routerActivity;

        routerActivity.button.setEnabled(true);
        routerActivity.viewPager.setPagingEnabled(true);

        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
