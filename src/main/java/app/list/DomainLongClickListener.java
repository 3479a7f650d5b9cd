/*
 * Long-pressing a rule row starts multi-select, or acts as a tap on the row when multi-select is
 * already running. In the first case the pressed rule is added to the selection before the action
 * mode starts, so the title set when the mode is created already counts it. Returning true
 * consumes the long press.
 */
package app.list;

import android.view.View;

import holders.RuleViewHolder;
import ye.mtit.yfw.ui.activity.CustomFilterActivity;

public final class DomainLongClickListener implements View.OnLongClickListener {
	
	public final RulesAdapter adapter;
	public final int position;
	public final RuleViewHolder holder;
	
	public DomainLongClickListener(RulesAdapter adapter, int position, RuleViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}
	
	@Override
	public boolean onLongClick(View v) {
		if (adapter.actionMode == null) {
			adapter.selected.add(adapter.getItem(position));
			if (adapter.listener != null) {
				CustomFilterActivity activity = (CustomFilterActivity) adapter.listener;
				activity.startActionMode(activity.rulesAdapter.actionCallback);
			}
			adapter.notifyDataSetChanged();
		} else
			holder.rowView.performClick();
		return true;
	}
	
}
