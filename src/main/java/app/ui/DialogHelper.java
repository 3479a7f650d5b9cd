/*
 * Shared dialog helpers: createBuilder returns a Material alert builder in the app's alert theme,
 * and showAlert builds and shows a cancelable title-and-message dialog from string resources.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.StringRes;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.ui.base.BaseActivity;

import ye.mtit.yfw.R;

public final class DialogHelper {

	public interface DialogTarget {
	}

	public static MaterialAlertDialogBuilder createBuilder(final Context context) {
		return new MaterialAlertDialogBuilder(context, R.style.AlertDialogTheme);
	}

	public static void showAlert(final BaseActivity context,
	                             @StringRes final int title, @StringRes final int message,
	                             @StringRes final int okBtn, @StringRes final int cancelBtn,
	                             final DialogInterface.OnClickListener listener) {
		MaterialAlertDialogBuilder builder = createBuilder(context);

		builder.setTitle(title);
		// Sets the cancelable flag directly on the builder's params, so the alert can be
		// cancelled.
		builder.P.mCancelable = true;
		builder.setMessage(message);
		builder.setPositiveButton(okBtn, listener);

		// A cancelBtn of 0 means no negative button. When one is added it has no listener, so
		// pressing it only closes the dialog.
		if (cancelBtn != 0)
			builder.setNegativeButton(cancelBtn, null);

		builder.create().show();
	}
}
