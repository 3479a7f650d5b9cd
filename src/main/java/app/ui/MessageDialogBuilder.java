/*
 * AlertDialog builder that swaps the standard dialog content for an inflated custom layout. The
 * layout's title, message, list area and buttons start hidden, and the setters reveal them. Each
 * setter edits contentView directly and attaches a small click class that holds this builder. That
 * class reaches the dialog through alertDialog once create() or showDialog() has stored it, so
 * clicks made before that run their listeners without closing anything.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import app.ui.base.ConfirmClickListener;

import ye.mtit.yfw.R;

public final class MessageDialogBuilder extends AlertDialog.Builder {

	/**
	 * Always true; dismissDialog and DialogItemClickListener check it before closing the dialog.
	 */
	public final boolean dismissOnClick = true;

	/**
	 * Null until create() builds the dialog; clicks before then still run listeners but do not dismiss.
	 */
	public AlertDialog alertDialog;

	/**
	 * The inflated dialog_design layout, given to the builder as its custom view; every setter
	 * finds its widgets inside it.
	 */
	public View contentView;

	public ListView listView;

	public LinearLayout customViews;

	public MessageDialogBuilder(final Context context) {
		super(context);

		contentView = LayoutInflater.from(context)
		  .inflate(R.layout.dialog_design, null);

		listView = contentView.findViewById(R.id.mListView);
		customViews = contentView.findViewById(R.id.mViews);

		// Every section starts hidden so that only the parts a caller sets appear. The neutral
		// button has no setter here, so it stays hidden.
		contentView.findViewById(R.id.mTitleNormal).setVisibility(View.GONE);

		contentView.findViewById(R.id.mMessage).setVisibility(View.GONE);

		contentView.findViewById(R.id.mButtons).setVisibility(View.GONE);
		contentView.findViewById(R.id.mButtonPos).setVisibility(View.GONE);
		contentView.findViewById(R.id.mButtonNeg).setVisibility(View.GONE);
		contentView.findViewById(R.id.mButtonNeu).setVisibility(View.GONE);

		// Installs the layout as the dialog's custom view, so create() places it in the dialog.
		P.mView  = contentView;
	}

	@NonNull
	@Override
	public final AlertDialog create() {
		// Storing the result is what lets the click handlers reach and dismiss the dialog.
		return alertDialog = super.create();
	}

	public final void dismissDialog() {
		if (alertDialog != null && dismissOnClick)
			alertDialog.dismiss();
	}

	public final void showList(final BaseAdapter adapter,
	                            final AdapterView.OnItemClickListener listener) {
		contentView.findViewById(R.id.mListViewArea).setVisibility(View.VISIBLE);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new DialogItemClickListener(this, listener));
	}

	public final void showMessage(final String string) {
		contentView.findViewById(R.id.mMessage).setVisibility(View.VISIBLE);
		((TextView) contentView.findViewById(R.id.mMessage)).setText(string);
	}

	public final void setNegativeButtonRes(final int resId) {
		contentView.findViewById(R.id.mButtons).setVisibility(View.VISIBLE);
		contentView.findViewById(R.id.mButtonNeg).setVisibility(View.VISIBLE);
		((Button) contentView.findViewById(R.id.mButtonNeg)).setText(resId);
		contentView.findViewById(R.id.mButtonNeg).setOnClickListener(new DialogCancelClick(this));
	}

	/**
	 * Overloads rather than overrides the base setNegativeButton. A String with a
	 * ConfirmClickListener reaches this custom button, while other argument types go to the
	 * standard builder button.
	 */
	public final void setNegativeButton(final String string,
	                                     final ConfirmClickListener listener) {
		contentView.findViewById(R.id.mButtons).setVisibility(View.VISIBLE);
		contentView.findViewById(R.id.mButtonNeg).setVisibility(View.VISIBLE);
		((Button) contentView.findViewById(R.id.mButtonNeg)).setText(string);
		contentView.findViewById(R.id.mButtonNeg).setOnClickListener(new DialogButtonClick(this, listener));
	}

	public final void setOkButton() {
		contentView.findViewById(R.id.mButtons).setVisibility(View.VISIBLE);
		contentView.findViewById(R.id.mButtonPos).setVisibility(View.VISIBLE);
		((Button) contentView.findViewById(R.id.mButtonPos)).setText(android.R.string.ok);
		contentView.findViewById(R.id.mButtonPos).setOnClickListener(new DialogOkClick(this));
	}

	public final void setPositiveButton(final String string,
	                                     final DialogInterface.OnClickListener listener) {
		contentView.findViewById(R.id.mButtons).setVisibility(View.VISIBLE);
		contentView.findViewById(R.id.mButtonPos).setVisibility(View.VISIBLE);
		((Button) contentView.findViewById(R.id.mButtonPos)).setText(string);
		contentView.findViewById(R.id.mButtonPos).setOnClickListener(new DialogListenerClick(this, listener));
	}

	/**
	 * Also an overload: only a String argument lands here, while any other CharSequence goes to
	 * the builder's own title.
	 */
	public final void setTitle(final String title) {
		contentView.findViewById(R.id.mTitleNormal).setVisibility(View.VISIBLE);
		((TextView) contentView.findViewById(R.id.mTitleNormal)).setText(title);
	}

	/**
	 * create() stores the dialog before show, so after a NullPointerException at the background step
	 * the built dialog is still returned.
	 */
	public final AlertDialog showDialog() {
		try {
			final AlertDialog dialog = create();

			dialog.show();
			alertDialog = dialog;

			// Clears the window's own background so that only the layout's drawing shows. A null
			// window or background throws here, and the exception is caught below.
			dialog.getWindow().getDecorView().getBackground().setAlpha(0);
		}
		catch (final NullPointerException e) {
			e.printStackTrace();
		}
		return alertDialog;
	}
}
