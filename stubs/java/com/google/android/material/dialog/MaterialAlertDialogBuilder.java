package com.google.android.material.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

// Stand-in for Material's MaterialAlertDialogBuilder, which DialogHelper.createBuilder returns: an
// AlertDialog.Builder whose setters return it.
public class MaterialAlertDialogBuilder extends AlertDialog.Builder {
	/**
	 * Only the themed constructor exists. The setters not overridden here are the inherited
	 * AlertDialog.Builder ones, which return that type, unlike Material's builder.
	 */
	public MaterialAlertDialogBuilder(Context context, int theme) {
		super(context, theme);
	}

	@Override
	public MaterialAlertDialogBuilder setTitle(int titleId) {
		P.mTitle = P.mContext.getText(titleId);
		return this;
	}

	public MaterialAlertDialogBuilder setMessage(int messageId) {
		P.mMessage = P.mContext.getText(messageId);
		return this;
	}

	@Override
	public MaterialAlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
		P.mPositiveButtonText = text;
		P.mPositiveButtonListener = listener;
		return this;
	}

	@Override
	public MaterialAlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
		P.mNegativeButtonText = P.mContext.getText(textId);
		P.mNegativeButtonListener = listener;
		return this;
	}

	public MaterialAlertDialogBuilder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
		P.mNeutralButtonText = P.mContext.getText(textId);
		P.mNeutralButtonListener = listener;
		return this;
	}
}
