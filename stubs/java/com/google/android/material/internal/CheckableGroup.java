package com.google.android.material.internal;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

// Stand-in for Material's CheckableGroup (the ChipGroup's selection).
public class CheckableGroup {
	// The listener the group sets on each of its checkables; it carries the group, which
	// ChipCheckListener updates when the chip's state changes.
	public static final class ChildListener<C> implements MaterialCheckable.OnCheckedChangeListener<C> {
		public final CheckableGroup group;

		public ChildListener(CheckableGroup group) {
			this.group = group;
		}
	}

	// Checkables by view id.
	public final Map<Integer, MaterialCheckable> items = new HashMap<>();
	public final Set<Integer> checkedIds = new LinkedHashSet<>();
	// The only ChipGroup of the app is a single choice (the filter type).
	public boolean singleSelection = true;
	// The last checked chip can't be unchecked.
	public boolean selectionRequired;

	// Marks the entry checked; in single selection the one checked before is unchecked.
	// Returns whether the selection changed.
	public boolean check(MaterialCheckable entry) {
		int id = entry.getId();
		if (checkedIds.contains(id))
			return false;
		if (singleSelection && !checkedIds.isEmpty()) {
			MaterialCheckable previous = items.get(checkedIds.iterator().next());
			if (previous != null)
				uncheck(previous, false);
		}
		boolean added = checkedIds.add(id);
		if (!entry.isChecked())
			entry.setChecked(true);
		return added;
	}

	// Unchecks the entry; with selectionRequired the last checked entry stays checked.
	public boolean uncheck(MaterialCheckable entry, boolean selectionRequired) {
		int id = entry.getId();
		if (!checkedIds.contains(id))
			return false;
		if (selectionRequired && checkedIds.size() == 1) {
			entry.setChecked(true);
			return false;
		}
		boolean removed = checkedIds.remove(id);
		if (entry.isChecked())
			entry.setChecked(false);
		return removed;
	}

	// Would tell the group's checked-state listener; the app sets none, and the chips already
	// show their new state.
	public void notifyCheckedChanged() {
	}
}
