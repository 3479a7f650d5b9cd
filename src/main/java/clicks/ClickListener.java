package clicks;

import android.view.View;

/**
 * Click dispatcher: kind selects the action on target. Cases are added with the jobs that use
 * them; other kinds do nothing.
 */
public class ClickListener implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public ClickListener(Object target, int kind) {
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
