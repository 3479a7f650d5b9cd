package app.ui.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import app.list.RulesAdapter;
import app.domain.DomainNormalizer;
import app.model.FilterManager;
import app.ui.ToastHelper;

import ye.mtit.yfw.R;
import ye.mtit.yfw.ui.activity.CustomFilterActivity;

public final class DomainSaveDialogListener implements DialogInterface.OnClickListener {
    public final CustomFilterActivity activity;
    public final EditText editor;
    public final int position;

    public DomainSaveDialogListener(CustomFilterActivity activity, EditText editText, int i) {
        this.activity = activity;
        this.editor = editText;
        this.position = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        CustomFilterActivity customFilterActivity = this.activity;
        EditText editText = this.editor;
        String obj = editText.getText().toString();
        RulesAdapter rulesAdapter = customFilterActivity.rulesAdapter;
        int i3 = this.position;
        // An unchanged entry closes the dialog without touching storage.
        if (obj.equals(rulesAdapter.getItem(i3))) {
            return;
        }
        // Accept wildcard rules, otherwise require a valid IP or domain of at least 3 chars.
        String normalize = DomainNormalizer.normalize(obj);
        // Length is measured after normalizing and trimming. For example, "a.b" (3 chars) passes
        // this step and "ab" fails. Wildcard rules then skip the domain check.
        boolean z = normalize.trim().length() >= 3;
        if (z) {
            if (!normalize.contains("*")) {
                z = DomainNormalizer.isValid(normalize);
            } else {
                z = true;
            }
        }
        // Stores the normalized form, as the add button does. The old rule is removed before the
        // new one is added, and the row is replaced in place. Invalid input shows a toast and
        // leaves the rule unchanged.
        if (z) {
            RulesAdapter rulesAdapter2 = customFilterActivity.rulesAdapter;
            Context context = rulesAdapter2.context;
            FilterManager.getInstance(context).removeUserId(context, rulesAdapter2.items.get(i3));
            FilterManager.getInstance(context).addUserId(context, normalize);
            rulesAdapter2.items.set(i3, normalize);
            rulesAdapter2.notifyItemChanged(i3);
            return;
        }
        ToastHelper.showToastText(customFilterActivity, customFilterActivity.getString(R.string.text_not_ip_or_domain));
    }
}
