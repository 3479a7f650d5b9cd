/*
 * Delivers deferred updates to the object kind names: a refused filter request reports (false,
 * false) to its fetcher's listener, loaded filter lists hide the empty note, a DNS change clears
 * old answers, a failed ping run completes its session with -5, and a first PIN entry asks for
 * confirmation.
 */
package androidx.activity;

import android.view.View;

import app.net.FilterFetcher;

import prefs.AppPrefs;

import ye.mtit.yfw.ui.activity.FiltersLoader;

/**
 * Runnable chosen by kind. 10: the server refused a filter request (success false). 12: the filter
 * lists screen's rows were loaded.
 */
public final class UpdateAction implements Runnable {
    public final Object target;
    public final int kind;

    public UpdateAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 12:
                // Filter lists loaded (FiltersLoader): once downloaded, the empty note goes.
                if (AppPrefs.isRulesEnabled()) {
                    ((FiltersLoader) target).activity.emptyView.setVisibility(View.GONE);
                }
                return;
            case 10:
                ((FilterFetcher.FilterParseTask) target).fetcher.listener.onResult(false, false);
                return;
            case 9:
                // The user DNS changed: answers of the old servers go.
                ((ye.mtit.yfw.database.DatabaseChooser) target).resetDnsServers();
                return;
            case 14:
                // A ping run failed on the way (Pinger.run): the session ends with an error.
                ((app.ping.PingSession) target).complete(-5);
                return;
            case 13: {
                // New PIN entered once: it is kept, and the same four digits are asked again.
                ye.mtit.yfw.ui.activity.LockActivity activity = (ye.mtit.yfw.ui.activity.LockActivity) target;
                // Status 1 with the confirm prompt as its message.
                activity.updateStatus(true, 1, activity.getString(ye.mtit.yfw.R.string.auth_pin_confirm));
                return;
            }
            default:
        }
    }
}
