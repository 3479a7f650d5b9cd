/*
 * Positive-button handler made by setPositiveButton. It calls the supplied listener with the built
 * dialog and index 0, skipping the call when the listener is null, then dismisses the dialog.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.View;

public final class DialogListenerClick implements View.OnClickListener {

	public final MessageDialogBuilder dialog;

	public final DialogInterface.OnClickListener listener;

	public DialogListenerClick(final MessageDialogBuilder dialog,
	                           final DialogInterface.OnClickListener listener) {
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
