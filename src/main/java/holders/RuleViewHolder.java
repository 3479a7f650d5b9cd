/*
 * Holder that caches a custom-rule row's views at creation, so the adapter can rebind recycled
 * rows without searching the view tree again.
 */
package holders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ye.mtit.yfw.R;

// One row of the custom rules list (layout adapter_userrule_row).
public final class RuleViewHolder extends RecyclerView.ViewHolder {
    public final TextView domainText;
    public final TextView indexText;
    public final CheckBox checkBox;
    public final View rowView;
    public final View divider;

    public RuleViewHolder(View view) {
        super(view);
        // Each id must exist in the inflated layout, or the field stays null and fails at its
        // first use.
        domainText = view.findViewById(R.id.ruleDomain);
        indexText = view.findViewById(R.id.ruleIndex);
        checkBox = view.findViewById(R.id.ruleCheckbox);
        rowView = view.findViewById(R.id.ruleRow);
        divider = view.findViewById(R.id.ruleDivider);
    }
}
