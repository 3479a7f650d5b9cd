/*
 * Keeps the custom rule list in step with a text field: after every edit the full text becomes the
 * activity's query and the rules are reloaded, so each keystroke triggers one reload.
 */
package app.ui.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import ye.mtit.yfw.ui.activity.CustomFilterActivity;

public final class FilterTextWatcher implements TextWatcher {
    public final CustomFilterActivity activity;

    public FilterTextWatcher(CustomFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        this.activity.query = editable.toString();
        // query is assigned before the reload starts.
        this.activity.loadRules();
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
