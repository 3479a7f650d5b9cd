/*
 * Button click handler for MessageDialogBuilder. It passes the builder's dialog and button index 0
 * to the optional confirm listener, then dismisses the dialog. The dialog passed on is null if
 * create() has not run yet.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.View;

import app.ui.base.ConfirmClickListener;

public final class DialogButtonClick implements View.OnClickListener {

	public final MessageDialogBuilder dialog;

	public final DialogInterface.OnClickListener listener;

	public DialogButtonClick(final MessageDialogBuilder dialog,
	                         final ConfirmClickListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public final void onClick(final View v) {
		if (listener != null)
			listener.onClick(dialog.alertDialog, 0);
		dialog.dismissDialog();
	}
}
