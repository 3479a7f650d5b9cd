package com.google.android.material.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

// Stand-in for Material's MaterialAlertDialogBuilder, which DialogHelper.createBuilder returns: an
// AlertDialog.Builder whose setters return it.
public class MaterialAlertDialogBuilder extends AlertDialog.Builder {
	public MaterialAlertDialogBuilder(Context context, int theme) {
		super(context, theme);
	}

	@Override
	public MaterialAlertDialogBuilder setTitle(int titleId) {
		a.d = a.a.getText(titleId);
		return this;
	}

	public MaterialAlertDialogBuilder setMessage(int messageId) {
		a.f = a.a.getText(messageId);
		return this;
	}

	@Override
	public MaterialAlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
		a.k = text;
		a.l = listener;
		return this;
	}

	@Override
	public MaterialAlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
		a.i = a.a.getText(textId);
		a.j = listener;
		return this;
	}

	public MaterialAlertDialogBuilder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
		a.g = a.a.getText(textId);
		a.h = listener;
		return this;
	}
}
