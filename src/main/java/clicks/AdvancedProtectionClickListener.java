package clicks;

import android.view.View;
import android.widget.CheckBox;

import holders.RuleViewHolder;

import ye.mtit.yfw.ui.activity.FiltersActivity;

/**
 * Click dispatcher: kind selects the action on target. Cases are added with the jobs that use
 * them; other kinds do nothing.
 */
public class AdvancedProtectionClickListener implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public AdvancedProtectionClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 5:
                // The user filter's row ticks its checkbox.
                ((CheckBox) target).performClick();
                break;
            case 6:
                // A category's menu checkbox opens or closes the category like its row.
                ((FiltersActivity.CategoryAdapter.CategoryViewHolder) target).itemView.performClick();
                break;
            case 4:
                // DNS servers screen: a tap beside the panel closes it.
                ((com.sothree.slidinguppanel.SlidingUpPanelLayout) ((android.app.Activity) target).findViewById(ye.mtit.yfw.R.id.sliding_layout))
                        .setPanelState(com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.COLLAPSED);
                break;
            case 12:
                // A custom rule's checkbox selects the rule like a tap on its row.
                ((RuleViewHolder) target).rowView.performClick();
                break;
            default:
                break;
        }
    }
}
