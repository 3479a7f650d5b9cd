/*
 * Opens an edit dialog for one custom rule: the menu click fills a new EditText with the rule at
 * position and shows it in a dialog titled with the domain editor string. OK hands the same
 * activity, editor and position to a DomainSaveDialogListener; cancel has no listener, so it only
 * closes the dialog. activity supplies the adapter and strings, contextActivity builds the views.
 */
package app.ui.listeners;

import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.AlertController;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.ui.DialogHelper;

import ye.mtit.yfw.R;
import ye.mtit.yfw.ui.activity.CustomFilterActivity;

public final class DomainEditMenuListener implements MenuItem.OnMenuItemClickListener {
    public final CustomFilterActivity activity;
    public final CustomFilterActivity contextActivity;
    public final int position;

    public DomainEditMenuListener(CustomFilterActivity activity, CustomFilterActivity contextActivity, int position) {
        this.activity = activity;
        this.contextActivity = contextActivity;
        this.position = position;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        CustomFilterActivity customFilterActivity = this.activity;
        EditText editText = new EditText(this.contextActivity);
        editText.setInputType(160);
        editText.setText(customFilterActivity.rulesAdapter.getItem(this.position));
        MaterialAlertDialogBuilder createBuilder = DialogHelper.createBuilder(this.contextActivity);
        createBuilder.setTitle(R.string.domain_editor);
        AlertController.AlertParams params = createBuilder.P;
        // The view and cancel button are set straight on the builder's AlertParams rather than
        // through builder methods.
        params.mView = editText;
        createBuilder.setPositiveButton(customFilterActivity.getString(R.string.ok), new DomainSaveDialogListener(customFilterActivity, editText, this.position));
        params.mNegativeButtonText = customFilterActivity.getString(R.string.cancel);
        params.mNegativeButtonListener = null;
        createBuilder.create().show();
        // Returning true marks the menu click as handled.
        return true;
    }
}
