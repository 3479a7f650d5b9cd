/*
 * Handles a tap on one entry of the clear-logs range list. It turns the entry's day count into the
 * start of that day and asks for confirmation in a dialog. The positive button passes the count,
 * the timestamp and the action mode to ClearLogsConfirmListener, which does the deletion; cancel
 * only closes the dialog.
 */
package app.list;

import android.content.DialogInterface;
import android.view.ActionMode;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.ui.DialogHelper;
import app.pkg.DateUtils;
import ye.mtit.yfw.R;

public final class ClearLogsItemClickListener implements AdapterView.OnItemClickListener {
	
	public final LogsAdapter.LogsSelectionCallback callback;
	public final LogFileDeleteAdapter rangeAdapter;
	public final ActionMode actionMode;
	
	public ClearLogsItemClickListener(LogsAdapter.LogsSelectionCallback callback, LogFileDeleteAdapter rangeAdapter, ActionMode actionMode) {
		this.callback = callback;
		this.rangeAdapter = rangeAdapter;
		this.actionMode = actionMode;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		ActionMode action = actionMode;
		LogsAdapter.LogsSelectionCallback callback = this.callback;
		// code is the number of days to go back. With days 7 on the 10th, the calendar moves to
		// the 3rd and after is midnight at the start of the 3rd. A -1 entry moves one day forward
		// to tomorrow's midnight, a value the confirm listener never uses for that case.
		int days = rangeAdapter.items[position].code;
		Date date = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DAY_OF_MONTH, days * -1);
		long after = DateUtils.startOfDay(calendar.getTime().getTime()).getTime();
		String title = callback.adapter.context.getString(R.string.waring);
		// The cutoff is shown in a 12-hour format with AM/PM, formatted in the default locale.
		String msg = callback.adapter.context.getString(R.string.all_logs_after_will_be_delete,
				new SimpleDateFormat("yyyy/MM/dd hh:mm:ss a").format(new Date(after)));
		String positive = callback.adapter.context.getString(R.string.yes);
		String negative = callback.adapter.context.getString(R.string.cancel);
		DialogInterface.OnClickListener clickListener = new ClearLogsConfirmListener(callback, days, after, action);
		AlertDialog.Builder builder = DialogHelper.createBuilder(callback.adapter.context);
		builder.setTitle(title);
		builder.setCancelable(true);
		builder.setMessage(msg);
		builder.setPositiveButton(positive, clickListener);
		if (negative != null)
			builder.setNegativeButton(negative, null);
		builder.create().show();
	}
	
}
