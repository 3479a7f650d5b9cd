// Stands in for androidx.appcompat.app.AlertDialog and its Builder, built on the framework
// AlertDialog. Builder's minified members: field a (AlertParams), a() create, l(int) title,
// d(int) message, h(int, listener) positive button, f(int, listener) negative button.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

public class AlertDialog extends AppCompatDialog {

    public ListView listView;

    AlertDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public ListView getListView() {
        return listView != null ? listView : super.getListView();
    }

    public static class Builder {

        public final AlertController.AlertParams a;
        public final int theme;

        public Builder(Context context) {
            this(context, 0);
        }

        public Builder(Context context, int theme) {
            this.a = new AlertController.AlertParams(context);
            this.theme = theme;
        }

        public AlertDialog a() {
            final AlertController.AlertParams p = a;
            final AlertDialog dialog = new AlertDialog(p.a, theme);
            if (p.d != null) {
                dialog.setTitle(p.d);
            }
            if (p.f != null) {
                dialog.setMessage(p.f);
            }
            if (p.k != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, p.k, p.l);
            }
            if (p.i != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, p.i, p.j);
            }
            if (p.g != null) {
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, p.g, p.h);
            }
            dialog.setCancelable(p.m);
            if (p.m) {
                dialog.setCanceledOnTouchOutside(true);
            }
            dialog.setOnDismissListener(p.n);
            if (p.p != null) {
                // An item tap reports its position and closes the dialog.
                dialog.listView = new ListView(p.a);
                dialog.listView.setAdapter(p.p);
                dialog.listView.setOnItemClickListener((parent, view, position, id) -> {
                    if (p.q != null) {
                        p.q.onClick(dialog, position);
                    }
                    dialog.dismiss();
                });
                dialog.setView(dialog.listView);
            }
            if (p.s != null) {
                dialog.setView(p.s);
            }
            return dialog;
        }

        public AlertDialog create() {
            return a();
        }

        public Builder l(int titleId) {
            a.d = a.a.getText(titleId);
            return this;
        }

        public Builder d(int messageId) {
            a.f = a.a.getText(messageId);
            return this;
        }

        public Builder h(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(a.a.getText(textId), listener);
        }

        public Builder f(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(a.a.getText(textId), listener);
        }

        public Builder setTitle(int titleId) {
            return l(titleId);
        }

        public Builder setTitle(CharSequence title) {
            a.d = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            a.f = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            a.m = cancelable;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return h(textId, listener);
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            a.k = text;
            a.l = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return f(textId, listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            a.i = text;
            a.j = listener;
            return this;
        }

        // Rows without a click listener: the caller sets its own on getListView().
        public Builder setItems(CharSequence[] items) {
            return setItems(items, null);
        }

        public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            return setAdapter(new ArrayAdapter<>(a.a, android.R.layout.simple_list_item_1, items), listener);
        }

        public Builder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
            a.p = adapter;
            a.q = listener;
            return this;
        }
    }
}
