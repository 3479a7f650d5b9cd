package com.google.android.material.internal;

// Stand-in for Material's MaterialCheckable: an item of a checkable group (here each Chip).
public interface MaterialCheckable {
	int getId();

	boolean isChecked();

	void setChecked(boolean checked);

	// The group's hook on a chip. ChipCheckListener casts it to CheckableGroup.ChildListener and
	// calls the group itself, so it declares no method.
	interface OnCheckedChangeListener<C> {
	}
}
