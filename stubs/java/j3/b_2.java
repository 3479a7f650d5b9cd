package j3;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

// Stand-in for Material's MaterialAlertDialogBuilder (minified j3.b_2), which DialogHelper
// .createBuilder returns: an AlertDialog.Builder whose own setters come under minified names
// (m title, e message, k positive, g negative, j neutral button).
public class b_2 extends AlertDialog.Builder {
	public b_2(Context context, int theme) {
		super(context, theme);
	}

	public b_2 m(int titleId) {
		a.d = a.a.getText(titleId);
		return this;
	}

	public b_2 e(int messageId) {
		a.f = a.a.getText(messageId);
		return this;
	}

	public b_2 k(CharSequence text, DialogInterface.OnClickListener listener) {
		a.k = text;
		a.l = listener;
		return this;
	}

	public b_2 g(int textId, DialogInterface.OnClickListener listener) {
		a.i = a.a.getText(textId);
		a.j = listener;
		return this;
	}

	public b_2 j(int textId, DialogInterface.OnClickListener listener) {
		a.g = a.a.getText(textId);
		a.h = listener;
		return this;
	}
}
