package clicks;

import android.view.View;
import android.widget.CheckBox;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import ye.mtit.yfw.ui.activity.LogsActivity;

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
            case 2:
                // A filter list's header row ticks its checkbox.
                ((CheckBox) target).performClick();
                break;
            case 3:
                // Logs screen: a tap beside the panel closes it.
                ((LogsActivity) target).slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                break;
            case 8:
                // Server dialog: cancel leaves without saving (RESULT_CANCELED).
                ((android.app.Activity) target).finish();
                break;
            default:
                break;
        }
    }
}
