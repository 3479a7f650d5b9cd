/*
 * Applies a date picked in the logs screen's dialog as a filter. The shared calendar is set to the
 * picked day, the add date button hides, a chip for the date is added, then the filter is applied
 * from the start of that day and the panel collapses.
 */
package app.ui.listeners;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.Calendar;

import app.pkg.DateUtils;
import ye.mtit.yfw.ui.activity.LogsActivity;

public final class LogsDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final LogsActivity activity;
    public final Calendar calendar;

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        calendar.set(Calendar.YEAR, year);
        // DatePicker gives a zero-based month, the same as Calendar uses, so it is stored
        // unchanged.
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DATE, day);
        activity.addDateButton.setVisibility(View.GONE);
        // Date is an enum constant and so a single shared object; its lastSeen is changed in place
        // on each pick.
        LogsActivity.ConnectionFilter filter = LogsActivity.ConnectionFilter.Date;
        // The chip shows the picked moment, the filter itself starts at the beginning of that day
        filter.lastSeen = calendar.getTimeInMillis();
        activity.dateFilterLayout.addView(activity.logsAdapter.createChipView(filter));
        filter.lastSeen = DateUtils.startOfDay(calendar.getTimeInMillis()).getTime();
        activity.logsAdapter.applyFilter(filter);
        activity.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    public LogsDateSetListener(LogsActivity activity2, Calendar calendar2) {
        this.activity = activity2;
        this.calendar = calendar2;
    }
}
