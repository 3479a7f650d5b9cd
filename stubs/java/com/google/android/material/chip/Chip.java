package com.google.android.material.chip;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.google.android.material.internal.CheckableGroup;
import com.google.android.material.internal.MaterialCheckable;

// Stand-in for Material's Chip: a checkable pill. Its own change listener passes a new state
// first to the group, then to the user's listener, as app.ui.listeners.
// ChipCheckListener's default case does.
public class Chip extends CheckBox implements MaterialCheckable {
	// The group's hook, set by ChipGroup while the chip is its child.
	public MaterialCheckable.OnCheckedChangeListener<Chip> onCheckedChangeListenerInternal;
	public CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
	// Shown at the start while checked.
	public final Drawable checkedIcon;

	public Chip(Context context) {
		this(context, null);
	}

	public Chip(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		setButtonDrawable(null);
		// The pill colours are fixed and ignore any chip style attributes, unlike Material's chip,
		// whose colours come from its style.
		StateListDrawable background = new StateListDrawable();
		background.addState(new int[]{android.R.attr.state_checked}, pill(0xFFB3D4FC, density));
		background.addState(new int[0], pill(0xFFE0E0E0, density));
		setBackground(background);
		setTextColor(0xFF212121);
		int padding = (int) (12 * density);
		setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
		GradientDrawable dot = new GradientDrawable();
		dot.setShape(GradientDrawable.OVAL);
		dot.setColor(0xFF1565C0);
		dot.setSize((int) (10 * density), (int) (10 * density));
		// A fixed blue dot, where Material's chip takes its checked icon from its style.
		checkedIcon = dot;
		setCompoundDrawablePadding((int) (6 * density));
		showCheckedIcon();
		super.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(android.widget.CompoundButton button, boolean checked) {
				if (onCheckedChangeListenerInternal != null) {
					CheckableGroup group = ((CheckableGroup.ChildListener<Chip>) onCheckedChangeListenerInternal).group;
					if (checked ? group.check(Chip.this) : group.uncheck(Chip.this, group.selectionRequired))
						group.notifyCheckedChanged();
				}
				if (onCheckedChangeListener != null)
					onCheckedChangeListener.onCheckedChanged(button, checked);
			}
		});
	}

	private static GradientDrawable pill(int color, float density) {
		GradientDrawable d = new GradientDrawable();
		d.setColor(color);
		d.setCornerRadius(16 * density);
		return d;
	}

	private void showCheckedIcon() {
		setCompoundDrawablesRelativeWithIntrinsicBounds(isChecked() ? checkedIcon : null, null, null, null);
	}

	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		// The field is still null while the super constructor applies android:checked.
		if (checkedIcon != null)
			showCheckedIcon();
	}

	// The user's listener runs after the group has been updated.
	@Override
	public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
		onCheckedChangeListener = listener;
	}

	public Drawable getCheckedIcon() {
		return checkedIcon;
	}

	// The app gives its chips no icon.
	public Drawable getChipIcon() {
		return null;
	}
}
