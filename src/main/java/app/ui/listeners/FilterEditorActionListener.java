/*
 * Routes the keyboard's editor action for the rule input: done taps the add button, any other
 * action hides the keyboard.
 */
package app.ui.listeners;

import android.view.KeyEvent;
import android.widget.TextView;

import app.ui.UiUtils;

import ye.mtit.yfw.ui.activity.CustomFilterActivity;

public final class FilterEditorActionListener implements TextView.OnEditorActionListener {
    public final CustomFilterActivity activity;

    public FilterEditorActionListener(CustomFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // 6 is the "done" IME action.
        if (i != 6) {
            CustomFilterActivity customFilterActivity = this.activity;
            UiUtils.hideKeyboard(customFilterActivity);
            // False lets the view apply its default handling for the action.
            return false;
        }
        this.activity.addButton.performClick();
        // True consumes done so no default handling also runs.
        return true;
    }
}
