/*
 * Runs after a filter update ends: it re-enables the update button, clears the adapter's loading
 * flag and redraws the list, then reports the outcome. On failure it shows a try-again toast. On
 * success it may broadcast the auto-update action, reloads the filters in the background when
 * showUpdated is set, and toasts either updated or up to date.
 */
package app.ui.listeners;

import android.content.Intent;
import android.widget.Button;

import tasks.AppExecutors;
import app.ui.ToastHelper;

import ye.mtit.yfw.R;
import ye.mtit.yfw.database.DatabaseChooser;
import ye.mtit.yfw.ui.activity.FiltersActivity;
import ye.mtit.yfw.ui.activity.FiltersLoader;

public final class FilterUpdateFinishedTask implements Runnable {
	public final Button button;
	public final FiltersActivity activity;
	public final boolean success;
	/**
	 * Set from the constructor's enabled argument; when true the broadcast is skipped.
	 */
	public final boolean silent;
	public final boolean showUpdated;

	public FilterUpdateFinishedTask(FiltersActivity activity, Button button, boolean success, boolean enabled, boolean showUpdated) {
		this.activity = activity;
		this.button = button;
		this.success = success;
		this.silent = enabled;
		this.showUpdated = showUpdated;
	}

	@Override
	public void run() {
		final FiltersActivity activity = this.activity;
		this.button.setEnabled(true);
		activity.adapter.loading = false;
		activity.adapter.notifyDataSetChanged();
		if (!this.success) {
			ToastHelper.showToastText(activity, activity.getString(R.string.try_again_later));
		} else {
			if (!this.silent)
				activity.sendBroadcast(new Intent("ye.mtit.yfw.auto_update_filters"));
			boolean flag = this.showUpdated;
			if (flag) {
				final DatabaseChooser chooser = DatabaseChooser.getInstance(activity);
				// The executor is created on first use with a pool size of 1 and kept on the
				// shared DatabaseChooser, so later loads reuse it.
				if (chooser.executor == null) {
					AppExecutors.BackgroundExecutor task = new AppExecutors.BackgroundExecutor();
					task.setPoolSize(1);
					chooser.executor = task;
				}
				chooser.executor.execute(new FiltersLoader(activity));
			}
			// showUpdated decides both whether the filters are reloaded and which success message
			// appears.
			ToastHelper.showToastText(activity, activity.getString(flag ? R.string.successfull_update : R.string.up_to_date));

		}
	}
}
