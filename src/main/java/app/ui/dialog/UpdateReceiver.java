package app.ui.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.net.FilterSync;

/**
 * The automatic filter update alarm (AutoUpdateReceiver sets it): refreshes the lists as the
 * download button does, at most once in 15 minutes, reporting to no one.
 */
public final class UpdateReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        FilterSync.refreshFilters(context, true, null);
    }
}
