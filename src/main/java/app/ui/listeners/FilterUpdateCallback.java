/*
 * Receives the result of a filter update and hands it to the main thread as a
 * FilterUpdateFinishedTask, since that task changes views.
 */
package app.ui.listeners;

import android.widget.Button;

import app.pkg.MainThreadRunner;
import app.dialog.ConfirmDialog;

import ye.mtit.yfw.ui.activity.FiltersActivity;

public final class FilterUpdateCallback implements ConfirmDialog.ConfirmCallback {
	public final Button button;
	public final FiltersActivity activity;
	public final boolean enabled;

	public FilterUpdateCallback(FiltersActivity activity, Button button) {
		this.activity = activity;
		this.button = button;
		// The only constructor sets this to false, so the finished task's silent flag is false and
		// it sends the auto-update broadcast on success.
		this.enabled = false;
	}

	@Override
	public void onResult(final boolean success, final boolean updated) {
		MainThreadRunner.runOnMainThread(new FilterUpdateFinishedTask(activity, button, success, enabled, updated));
	}
}
