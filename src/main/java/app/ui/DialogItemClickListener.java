/*
 * List item click handler installed by MessageDialogBuilder.showList. It forwards the click to the
 * caller's listener, if there is one, and then closes the dialog because dismissOnClick is true.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

public final class DialogItemClickListener implements AdapterView.OnItemClickListener {

	public final MessageDialogBuilder dialog;

	public final AdapterView.OnItemClickListener listener;

	public DialogItemClickListener(final MessageDialogBuilder dialog,
	                               final AdapterView.OnItemClickListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view,
	                              final int position, final long id) {
		// The caller's listener runs before dismissal, while the dialog is still showing.
		if (listener != null) listener.onItemClick(parent, view, position, id);
		// Nothing is dismissed until create() has stored the built dialog.
		if (dialog.alertDialog != null && dialog.dismissOnClick)
			dialog.alertDialog.dismiss();
	}
}
