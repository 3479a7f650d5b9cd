package app.ui.base;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import app.net.FilterSync;
import app.ui.ToastHelper;
import app.ui.listeners.FilterUpdateCallback;

import ye.mtit.yfw.R;
import ye.mtit.yfw.ui.activity.FiltersActivity;

/**
 * Click dispatcher for views and dialog buttons: kind selects the action on target (and extra).
 * Cases are added with the jobs that use them; other kinds do nothing.
 */
public class ActionClickListener implements View.OnClickListener, DialogInterface.OnClickListener {

    public final Object target;
    public final Object extra;
    public final int kind;

    public ActionClickListener(Object target, int kind) {
        this(kind, target, null);
    }

    public ActionClickListener(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1:
                // A tap on the import progress says that the import is running.
                ToastHelper.showToastRes((Context) target, R.string.cfa_notifi_importing);
                break;
            case 4: {
                // The filter lists screen's download button: fetch the lists from the server.
                FiltersActivity activity = (FiltersActivity) target;
                view.setEnabled(false);
                if (activity.adapter != null) {
                    activity.adapter.loading = true;
                    activity.adapter.d();
                }
                FilterSync.refreshFilters(activity, true, new FilterUpdateCallback(activity, (Button) view));
                break;
            }
            case 3:
                // DNS test length: the fourth step (35 packets).
                ((android.widget.SeekBar) target).setProgress(3);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            default:
                break;
        }
    }
}
