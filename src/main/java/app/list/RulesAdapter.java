/*
 * Shows user rule strings in a RecyclerView in reversed order, numbers them, and runs a
 * multi-select action mode for deleting them. The adapter holds the list and the selected strings.
 * RulesActionModeCallback sets and clears actionMode and the selection, and the row listeners
 * created in onBindViewHolder feed clicks and long presses back into that state. The delete action
 * only opens a confirm dialog, which passes this callback and the mode to
 * MultiActionDialogListener.
 */
package app.list;

import android.content.Context;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import callbacks.RulesHost;
import clicks.AdvancedProtectionClickListener;
import app.ui.listeners.MultiActionDialogListener;
import holders.RuleViewHolder;
import app.ui.listeners.RowClickListener;
import app.ui.MessageDialogBuilder;
import app.ui.ToastHelper;
import utils.UiUtils;
import ye.mtit.yfw.R;

public final class RulesAdapter extends RecyclerView.Adapter {
	
	public final Context context;
	public final ArrayList<String> items;
	public final RulesHost listener;
	public final LayoutInflater inflater;
	public final int sidePadding;
	public final int topPadding;
	public ActionMode actionMode;
	/**
	 * Rules are selected by value, so equal strings in items show as checked together and are
	 * found with contains.
	 */
	public final ArrayList<String> selected = new ArrayList<>();
	/**
	 * Makes the select-all menu item a toggle: selectAll sets it, and a second press or the end of
	 * the mode clears it.
	 */
	public boolean allSelected = false;
	public final RulesActionModeCallback actionCallback = new RulesActionModeCallback();
	public LinearLayoutManager layoutManager;
	
	public RulesAdapter(Context context, List<String> items, RulesHost listener) {
		// The caller's list is reversed in place before it is copied, so its order changes too,
		// and the last rule is shown first.
		Collections.reverse(items);
		this.context = context;
		this.items = new ArrayList<>(items);
		this.listener = listener;
		this.inflater = LayoutInflater.from(context);
		// Converted once from dp to px: topPadding is the first row's top margin, and sidePadding
		// is the left and right margin and the last row's bottom margin.
		this.topPadding = UiUtils.dpToPx(context, 17.0);
		this.sidePadding = UiUtils.dpToPx(context, 13.0);
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		RuleViewHolder viewHolder = (RuleViewHolder) holder;
		viewHolder.domainText.setText(getItem(position));
		// The index counts down from the size, so with 5 items row 0 shows 5 and row 4 shows 1,
		// which is each rule's place in the unreversed list.
		String indexText = String.valueOf((position * -1) + getItemCount());
		viewHolder.indexText.setText(indexText);
		boolean isSel = selected.contains(getItem(position));
		viewHolder.checkBox.setChecked(isSel);
		viewHolder.checkBox.setVisibility(actionMode != null ? View.VISIBLE : View.GONE);
		// Listeners are created again on every bind so they carry the current position, and
		// notifyDataSetChanged after a selection change rebinds them.
		viewHolder.checkBox.setOnClickListener(new AdvancedProtectionClickListener(viewHolder, 12));
		viewHolder.rowView.setOnClickListener(new RowClickListener(position, 2, this));
		viewHolder.rowView.setOnLongClickListener(new DomainLongClickListener(this, position, viewHolder));
		if (position != getItemCount() - 1)
			viewHolder.divider.setVisibility(View.VISIBLE);
		else
			viewHolder.divider.setVisibility(View.GONE);
		// The background is chosen by position: a lone row gets the top-and-bottom shape, the
		// first and last rows get their own, and the others get the middle one; the index label
		// and the row use matching pairs.
		final int layoutResId;
		final int count = getItemCount();
		if (position == 0) {
			if (count == 1)
				layoutResId = R.drawable.item_line_highlight_top_bottom;
			else
				layoutResId = R.drawable.item_line_highlight_top;
		} else if (position == count - 1)
			layoutResId = R.drawable.item_line_highlight_bottom;
		else
			layoutResId = R.drawable.item_line_highlight_middle;
		final int itemLayoutId;
		if (position == 0) {
			if (count == 1)
				itemLayoutId = R.drawable.item_top_bottom;
			else
				itemLayoutId = R.drawable.item_top;
		} else if (position == count - 1)
			itemLayoutId = R.drawable.item_bottom;
		else
			itemLayoutId = R.drawable.item_middle;
		viewHolder.indexText.setBackgroundResource(layoutResId);
		viewHolder.itemView.setBackgroundResource(itemLayoutId);
		final int topMargin = (position == 0) ? topPadding : 0;
		final int bottomMargin = (position == getItemCount() - 1) ? sidePadding : 0;
		UiUtils.setMargins(viewHolder.itemView, sidePadding, topMargin, sidePadding, bottomMargin);
	}
	
	@Override
	public int getItemCount() {
		return items.size();
	}
	
	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View item = inflater.inflate(R.layout.adapter_userrule_row, parent, false);
		return new RuleViewHolder(item);
	}
	
	public String getItem(int position) {
		return items.get(position);
	}
	
	/**
	 * Works only inside action mode and clears the selection first so no rule is held twice;
	 * updateTitle is then called either way and does nothing without a mode.
	 */
	public void selectAll() {
		if (actionMode != null) {
			if (selected.size() > 0)
				selected.clear();
			selected.addAll(items);
			allSelected = true;
			notifyDataSetChanged();
		}
		updateTitle();
	}
	
	public void updateTitle() {
		if (actionMode != null)
			actionMode.setTitle(String.format(context.getString(R.string.domains_selected), selected.size()));
	}
	
	public final class RulesActionModeCallback implements ActionMode.Callback {
		public final RulesAdapter rulesAdapter = RulesAdapter.this;
		
		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			mode.getMenuInflater().inflate(R.menu.menu_rules_action_mode, menu);
			menu.findItem(R.id.action_delete).setVisible(true);
			menu.findItem(R.id.action_select_all).setVisible(true);
			// The mode is stored before updateTitle so the title shows the current count,
			// including a rule added before the mode started.
			actionMode = mode;
			updateTitle();
			return true;
		}
		
		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			// The menu is not changed after creation, so false reports that nothing was updated.
			return false;
		}
		
		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			if (item.getItemId() == R.id.action_delete) {
				synchronized (this) {
					// An empty selection shows only a toast and opens no dialog.
					if (selected.isEmpty())
						ToastHelper.showToastText(context, context.getString(R.string.no_custom_selected));
					else {
						MessageDialogBuilder builder = new MessageDialogBuilder(context);
						builder.setTitle(context.getString(R.string.delete_domains));
						builder.showMessage(String.format(context.getString(R.string.delete_domains_desc), selected.size()));
						builder.setPositiveButton(context.getString(R.string.menu_delete), new MultiActionDialogListener(1, this, mode));
						builder.setNegativeButton(context.getString(android.R.string.cancel), null);
						builder.showDialog();
					}
					// Delete reports the click as handled, while select-all falls through to
					// return false.
					return true;
				}
			} else if (item.getItemId() == R.id.action_select_all) {
				// Select-all is a toggle: a second press clears the selection but keeps the mode
				// open.
				if (allSelected) {
					if (actionMode != null) {
						if (selected.size() > 0)
							selected.clear();
						allSelected = false;
						notifyDataSetChanged();
					}
					updateTitle();
				} else
					selectAll();
			}
			return false;
		}
		
		@Override
		public void onDestroyActionMode(ActionMode mode) {
			// Leaving action mode drops the whole selection (so select-all starts again by
			// selecting) and redraws so the checkboxes are hidden.
			actionMode = null;
			selected.clear();
			allSelected = false;
			notifyDataSetChanged();
		}
	}
	
}
