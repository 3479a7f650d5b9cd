// Stands in for androidx.appcompat.app.AlertDialog and its Builder, built on the framework
// AlertDialog. The Builder collects its settings in P (AlertController.AlertParams).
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

        public final AlertController.AlertParams P;
        public final int theme;

        public Builder(Context context) {
            this(context, 0);
        }

        public Builder(Context context, int theme) {
            this.P = new AlertController.AlertParams(context);
            this.theme = theme;
        }

        public AlertDialog create() {
            final AlertController.AlertParams p = P;
            final AlertDialog dialog = new AlertDialog(p.mContext, theme);
            if (p.mTitle != null) {
                dialog.setTitle(p.mTitle);
            }
            if (p.mMessage != null) {
                dialog.setMessage(p.mMessage);
            }
            if (p.mPositiveButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, p.mPositiveButtonText, p.mPositiveButtonListener);
            }
            if (p.mNegativeButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, p.mNegativeButtonText, p.mNegativeButtonListener);
            }
            if (p.mNeutralButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, p.mNeutralButtonText, p.mNeutralButtonListener);
            }
            dialog.setCancelable(p.mCancelable);
            if (p.mCancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            dialog.setOnDismissListener(p.mOnDismissListener);
            if (p.mAdapter != null) {
                // An item tap reports its position and closes the dialog.
                dialog.listView = new ListView(p.mContext);
                dialog.listView.setAdapter(p.mAdapter);
                dialog.listView.setOnItemClickListener((parent, view, position, id) -> {
                    if (p.mOnClickListener != null) {
                        p.mOnClickListener.onClick(dialog, position);
                    }
                    dialog.dismiss();
                });
                dialog.setView(dialog.listView);
            }
            // A custom view replaces the item list here, because framework setView holds a single
            // view; the library shows a list and a custom view together.
            if (p.mView != null) {
                dialog.setView(p.mView);
            }
            return dialog;
        }

        public Builder setTitle(int titleId) {
            P.mTitle = P.mContext.getText(titleId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            P.mTitle = title;
            return this;
        }

        public Builder setMessage(int messageId) {
            P.mMessage = P.mContext.getText(messageId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            P.mMessage = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            P.mCancelable = cancelable;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(P.mContext.getText(textId), listener);
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            P.mPositiveButtonText = text;
            P.mPositiveButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(P.mContext.getText(textId), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            P.mNegativeButtonText = text;
            P.mNegativeButtonListener = listener;
            return this;
        }

        // Rows without a click listener: the caller sets its own on getListView().
        public Builder setItems(CharSequence[] items) {
            // The library Builder has no one-argument setItems; a tap on a row still closes the
            // dialog, since create() dismisses after every item click.
            return setItems(items, null);
        }

        public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            return setAdapter(new ArrayAdapter<>(P.mContext, android.R.layout.simple_list_item_1, items), listener);
        }

        public Builder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
            P.mAdapter = adapter;
            P.mOnClickListener = listener;
            return this;
        }
    }
}
