package chips;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

// Stand-in for Material's CheckableGroup (the ChipGroup's selection), under the name that
// ChipCheckedListener uses; o3.b_2 is the same object under its minified name.
public class ChipSelectionModel {
	// Checkables by view id.
	public final Map<Integer, ChipEntry> items = new HashMap<>();
	public final Set<Integer> checkedIds = new LinkedHashSet<>();
	// The only ChipGroup of the app is a single choice (the filter type).
	public boolean singleSelection = true;

	// Marks the entry checked; in single selection the one checked before is unchecked.
	// Returns whether the selection changed.
	public boolean check(ChipEntry entry) {
		int id = entry.getId();
		if (checkedIds.contains(id))
			return false;
		if (singleSelection && !checkedIds.isEmpty()) {
			ChipEntry previous = items.get(checkedIds.iterator().next());
			if (previous != null)
				uncheck(previous, false);
		}
		boolean added = checkedIds.add(id);
		if (!entry.isChecked())
			entry.setChecked(true);
		return added;
	}

	// Unchecks the entry; with selectionRequired the last checked entry stays checked.
	public boolean uncheck(ChipEntry entry, boolean selectionRequired) {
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
