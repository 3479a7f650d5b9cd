package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

// Stand-in for Material's AppBarLayout: a vertical bar of views above the content.
public class AppBarLayout extends LinearLayout {
	/**
	 * Scroll flags and lifting on scroll are not supported here.
	 */
	public AppBarLayout(Context context) {
		this(context, null);
	}

	public AppBarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}
}
