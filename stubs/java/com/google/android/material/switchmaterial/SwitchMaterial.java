package com.google.android.material.switchmaterial;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

// Stand-in for Material's SwitchMaterial: the framework switch.
public class SwitchMaterial extends Switch {
	/**
	 * No Material thumb or track tinting.
	 */
	public SwitchMaterial(Context context) {
		super(context);
	}

	public SwitchMaterial(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
