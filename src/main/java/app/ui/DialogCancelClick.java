/*
 * Negative-button handler made by setNegativeButtonRes. Its listener field is fixed at null, so a
 * click only dismisses the builder's dialog, and only once one has been created.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.View;

public final class DialogCancelClick implements View.OnClickListener {

	public final MessageDialogBuilder dialog;

	public final DialogInterface.OnClickListener listener = null;

	public DialogCancelClick(final MessageDialogBuilder dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v) {
		if (listener != null)
			listener.onClick(dialog.alertDialog, 0);
		dialog.dismissDialog();
	}
}
