/*
 * Runnable that shows a short standard toast with the stored message. UiUtils.showToastOnMain
 * posts it to the main looper so that background threads can trigger it.
 */
package app.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.widget.Toast;

public final class ToastRunnable implements Runnable {

	public final Context context;

	public final String message;

	public ToastRunnable(final ContextWrapper context,
	                     final String message) {
		this.context = context;
		this.message = message;
	}

	@Override
	public final void run() {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
