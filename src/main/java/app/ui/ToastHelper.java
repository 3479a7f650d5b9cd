/*
 * Shows centred long toasts in the app's toast layout and keeps tracked toasts in a static list.
 * Each new message then cancels the earlier ones instead of queuing behind them.
 */
package app.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import java.util.ArrayList;

import ye.mtit.yfw.R;
import ye.mtit.yfw.app.App;

public final class ToastHelper {

	public static ArrayList<Toast> pendingToasts = new ArrayList<>();

	public static void cancelAll() {
		final ArrayList<Toast> toasts = pendingToasts;
		// The null checks cover the public, non-final list, which callers can replace.
		if (toasts != null)
			for (final Toast toast : toasts)
				toast.cancel();

		final ArrayList<Toast> arrayList = pendingToasts;
		if (arrayList != null)
			arrayList.clear();
	}

	public static Toast makeToast(final Context context, final String text, final boolean track) {
		final Toast toast    = new Toast(context);
		final View toastView = LayoutInflater.from(context).inflate(R.layout.toast_design, null);

		((TextView) toastView.findViewById(R.id.toastTitle)).setText(text);

		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(toastView);

		if (track) {
			if (pendingToasts == null)
				pendingToasts = new ArrayList<>();

			// The newest toast goes first, at index 0; makeToast does not show the toast itself.
			pendingToasts.add(0, toast);
		}
		return toast;
	}

	public static void showToastRes(final Context context, @StringRes int stringId) {
		cancelAll();
		makeToast(context, context.getString(stringId), true).show();
	}

	public static void showToastText(final Context context, final String text) {
		cancelAll();
		makeToast(context, text, true).show();
	}

	public static void showAppToast(final String string) {
		cancelAll();
		// Uses the application instance as the context, so the caller needs no context of its own.
		makeToast(App.getInstance(), string, true).show();
	}
}
