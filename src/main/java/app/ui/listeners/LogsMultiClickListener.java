/*
 * Click handler whose two untyped fields change meaning with mode: 0 takes a LogsActivity and a
 * Calendar and opens a date picker, 1 takes a LogsAdapter and a ConnectionFilter and removes that
 * filter, and any other value takes a Context and a View for a tooltip. Fields of the wrong type
 * make the casts throw ClassCastException.
 */
package app.ui.listeners;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import java.util.Calendar;

import app.list.LogsAdapter;
import app.ui.UiUtils;

import ye.mtit.yfw.R;
import ye.mtit.yfw.ui.activity.LogsActivity;

public final class LogsMultiClickListener implements View.OnClickListener {

    public final Object first;
    public final Object second;
    public final int mode;

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                LogsActivity logsActivity = ((LogsActivity) first);
                Calendar calendar = (Calendar) second;
                // A new dialog is built only when none exists or the previous one is closed, so
                // repeated taps do not stack dialogs; it opens on the calendar's date and reports
                // through LogsDateSetListener.
                if (logsActivity.datePickerDialog == null || !logsActivity.datePickerDialog.isShowing()) {
                    logsActivity.datePickerDialog = new DatePickerDialog(logsActivity, R.style.AppTheme_Settings_TimePickerDialog,
                            new LogsDateSetListener(logsActivity, calendar), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DATE));
                    // the earliest selectable date is the app's install time
                    long installTime;
                    try {
                        installTime = logsActivity.getPackageManager().getPackageInfo(logsActivity.getPackageName(), 0).firstInstallTime;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        // Without package info the minimum falls back to 0 milliseconds, the
                        // epoch.
                        installTime = 0L;
                    }
                    logsActivity.datePickerDialog.getDatePicker().setMinDate(installTime);
                    // The latest selectable date is the current time.
                    logsActivity.datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                    logsActivity.datePickerDialog.show();
                }
                break;
            case 1:
                LogsAdapter itemListFragment = ((LogsAdapter) first);
                itemListFragment.removeFilter((LogsActivity.ConnectionFilter) second);
                if (itemListFragment.actionMode != null) {
                    itemListFragment.actionMode.finish();
                }
                break;
            default:
                UiUtils.showTooltip((Context) first, (View) second);
                break;
        }
    }

    public LogsMultiClickListener(int index, Object callObject, Object callData) {
        this.first = callObject;
        this.second = callData;
        this.mode = index;
    }
}
