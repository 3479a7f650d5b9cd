package o3;

import com.google.android.material.chip.Chip;

import chips.ChipSelectionModel;

// Stand-in for Material's CheckableGroup under its minified name (ChipCheckListener); the state
// and logic are in chips.ChipSelectionModel, the same group under its readable name.
public final class b_2 extends ChipSelectionModel {
	// selectionRequired: the last checked chip can't be unchecked.
	public boolean e;

	public final boolean a(Chip chip) {
		return check(chip);
	}

	public final boolean e(Chip chip, boolean selectionRequired) {
		return uncheck(chip, selectionRequired);
	}

	public final void d() {
		notifyCheckedChanged();
	}
}
