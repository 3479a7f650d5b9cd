/*
 * Pads a NavigationRailView for the system window insets. Top and bottom insets are added only
 * when the rail asks for them, and the horizontal inset on the start side is always added. The
 * padding is applied to the view and the insets are returned unchanged.
 */
package ui.rail;

import android.view.View;

import com.google.android.material.navigationrail.NavigationRailView;

import compat.ViewHelper;
import compat.WindowInsetsWrapper;

import insets.InsetsUtils;

/**
 * An insets listener for {@link NavigationRailView}s that adds the system bar insets to the top/bottom
 * padding if the rail applies them, and the horizontal inset to the start padding.
 */
public final class RailInsetsListener implements InsetsUtils.InsetsListener {
	public final NavigationRailView railView;

	public RailInsetsListener(NavigationRailView railView) {
		this.railView = railView;
	}

	@Override
	public final WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper insets, InsetsUtils.InitialPadding initialPadding) {
		// A null paddingTopSystemWindowInsets means no explicit choice was made, so the view's
		// fitsSystemWindows decides.
		boolean paddingTop = railView.paddingTopSystemWindowInsets != null ? railView.paddingTopSystemWindowInsets : ViewHelper.FitsSupport.getFitsSystemWindows(railView);
		if (paddingTop)
			initialPadding.top += insets.getInsets(7).top;

		// The bottom edge uses the same null fallback as the top.
		boolean paddingBottom = railView.paddingBottomSystemWindowInsets != null ? railView.paddingBottomSystemWindowInsets : ViewHelper.FitsSupport.getFitsSystemWindows(railView);
		if (paddingBottom)
			initialPadding.bottom += insets.getInsets(7).bottom;

		// In right-to-left layouts the start edge is on the right, so the right inset is used;
		// otherwise the left inset is used.
		boolean isRTL = ViewHelper.RelativeSupport.getLayoutDirection(view) == View.LAYOUT_DIRECTION_RTL;
		int start = isRTL ? insets.getRightInset() : insets.getLeftInset();
		initialPadding.start += start;
		// The updated initialPadding is applied as relative padding, so start and end follow the
		// layout direction.
		ViewHelper.RelativeSupport.setPaddingRelative(view, initialPadding.start, initialPadding.top, initialPadding.end, initialPadding.bottom);
		return insets;
	}
}
