package app.ui.listeners;

import android.view.View;

/**
 * Click dispatcher of the screens: kind selects the action on target. Cases are added with the
 * jobs that use them; other kinds do nothing.
 */
public final class ActivityClickListener implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public ActivityClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            default:
                break;
        }
    }
}
