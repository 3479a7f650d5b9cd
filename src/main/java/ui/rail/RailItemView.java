/*
 * A navigation item view for the rail that supplies its own layout and icon-margin resources, and
 * treats the height in an UNSPECIFIED measure spec as a minimum.
 */
package ui.rail;

import android.content.Context;

import app.resources.MaterialDimens;
import app.resources.MaterialLayouts;
import navbar.BarItemView;

public final class RailItemView extends BarItemView {
	public RailItemView(Context context) {
		super(context);
	}

	@Override
	public final int getItemDefaultMarginResId() {
		return MaterialDimens.mtrl_navigation_rail_icon_margin;
	}

	@Override
	public final int getItemLayoutResId() {
		return MaterialLayouts.mtrl_navigation_rail_item;
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// RailMenuView measures items with UNSPECIFIED specs that carry a target height. Here that
		// size acts as a floor: content measuring 56 against a spec size of 80 ends up 80 tall,
		// and content measuring 100 stays 100.
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			int heightSize = MeasureSpec.getSize(heightMeasureSpec);
			int measuredHeight = Math.max(getMeasuredHeight(), heightSize);
			setMeasuredDimension(getMeasuredWidthAndState(), measuredHeight);
		}
	}
}
