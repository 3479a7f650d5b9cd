package com.google.android.material.chip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.flexbox.FlexboxLayout;

import com.google.android.material.internal.CheckableGroup;

// Stand-in for Material's ChipGroup: chips wrap in rows, and checking one unchecks the others
// (single selection).
public class ChipGroup extends FlexboxLayout {
	/**
	 * Single selection is always on here, whereas Material's ChipGroup allows several checked
	 * chips unless app:singleSelection is set.
	 */
	public final CheckableGroup checkableGroup = new CheckableGroup();

	public ChipGroup(Context context) {
		this(context, null);
	}

	public ChipGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		if (!(child instanceof Chip))
			return;
		Chip chip = (Chip) child;
		// The group finds chips by id, so each needs its own.
		if (chip.getId() == View.NO_ID || checkableGroup.items.containsKey(chip.getId()))
			chip.setId(View.generateViewId());
		checkableGroup.items.put(chip.getId(), chip);
		chip.onCheckedChangeListenerInternal = new CheckableGroup.ChildListener<>(checkableGroup);
		if (chip.isChecked())
			checkableGroup.check(chip);
	}

	@Override
	public void onViewRemoved(View child) {
		super.onViewRemoved(child);
		if (!(child instanceof Chip))
			return;
		Chip chip = (Chip) child;
		chip.onCheckedChangeListenerInternal = null;
		checkableGroup.items.remove(chip.getId());
		checkableGroup.checkedIds.remove(chip.getId());
	}
}
