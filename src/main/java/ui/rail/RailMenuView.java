package ui.rail;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import navbar.BarItemView;
import navbar.BarMenuView;

/**
 * Stacks rail items from the top down. The active item in shifting mode is measured first, and the
 * others share the height that is left.
 */
public final class RailMenuView extends BarMenuView {

	// Layout parameters of the menu container; they hold the menu gravity.
	public final FrameLayout.LayoutParams layoutParams;
	/**
	 * Value that will be used if minimumHeight has not been explicitly set.
	 *
	 * <p>See {@link #setItemMinimumHeight} and {@link #getItemMinimumHeight}.
	 */
	private static final int UNDEFINED_MIN_HEIGHT = -1;
	// Minimum height of each item.
	public int itemMinimumHeight = UNDEFINED_MIN_HEIGHT;

	public RailMenuView(Context context) {
		super(context);
		layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		setLayoutParams(layoutParams);
		setItemActiveIndicatorResizeable(true);
	}

	@Override
	public final BarItemView createItemView(Context context) {
		return new RailItemView(context);
	}

	/**
	 * Returns the gravity constant used to lay out the navigation items in the rail.
	 *
	 */
	public int getMenuGravity() {
		return layoutParams.gravity;
	}

	/**
	 * Sets the gravity used to lay out the navigation items in the rail.
	 *
	 */
	public void setMenuGravity(int gravity) {
		if (layoutParams.gravity != gravity) {
			layoutParams.gravity = gravity;
			// setLayoutParams requests a new layout, so the changed gravity takes effect.
			setLayoutParams(layoutParams);
		}
	}

	/**
	 * Sets the minimum height of each navigation item.
	 *
	 * @param minHeight
	 * 		The minimum height, or -1 to use the available width.
	 */
	public void setItemMinimumHeight(int minHeight) {
		if (itemMinimumHeight != minHeight) {
			itemMinimumHeight = minHeight;
			requestLayout();
		}
	}

	/**
	 * Returns the minimum height of navigation items.
	 *
	 */
	public int getItemMinimumHeight() {
		return itemMinimumHeight;
	}

	/**
	 * Measures all children except the active one and calculates the height taken.
	 *
	 * Hidden children are ignored.
	 *
	 * @param active
	 * 		Active item that was measured before, or null.
	 * @param widthMeasureSpec
	 * 		Spec to be passed to the children measurement.
	 * @param heightMeasureSpec
	 * 		Height available to the children.
	 * @param visibleItemsCount
	 * 		Number of items sharing the available height.
	 *
	 * @return The height taken by the measured children.
	 */
	public final int measureOtherChildren(View active, int widthMeasureSpec, int heightMeasureSpec, int visibleItemsCount) {
		int measuredHeight = 0;

		// Creating the measure specs for children.
		int heightMeasureSpecForChildren;
		if (active == null) {
			// This parameter holds a plain height passed from onMeasure, not a packed spec. For
			// example, 600 px over 4 items gives 150 per item.
			int perChildHeight = heightMeasureSpec / Math.max(1, visibleItemsCount);
			// Without an explicit minimum, an item is as tall as the rail is wide, capped by its
			// share. A width of 80 with a share of 150 gives 80.
			int height = itemMinimumHeight == UNDEFINED_MIN_HEIGHT ? MeasureSpec.getSize(widthMeasureSpec) : itemMinimumHeight;
			// UNSPECIFIED lets an item grow past this size; RailItemView uses the size only as a
			// lower bound.
			heightMeasureSpecForChildren = MeasureSpec.makeMeasureSpec(Math.min(height, perChildHeight), MeasureSpec.UNSPECIFIED);
		} else {
			// Other items get the height of the active item.
			heightMeasureSpecForChildren = MeasureSpec.makeMeasureSpec(active.getMeasuredHeight(), MeasureSpec.UNSPECIFIED);
		}

		// Measuring all other children.
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			// The active child was already measured in onMeasure and is not measured again.
			if (child == active)
				continue;

			int childHeight = 0;
			// GONE children add zero height and are not measured.
			if (child.getVisibility() != GONE) {
				child.measure(widthMeasureSpec, heightMeasureSpecForChildren);
				childHeight = child.getMeasuredHeight();
			}

			measuredHeight += childHeight;
		}

		return measuredHeight;
	}

	@Override
	public final void onLayout(boolean changed, int l, int t, int r, int b) {
		int rightSide = r - l;
		// Layout all children beneath each other.
		int childCount = getChildCount();
		int top = 0;
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);

			if (child.getVisibility() == GONE)
				continue;

			// Children sit directly under each other in child order, full width, with no spacing.
			// GONE children take no space.
			int childBottom = top + child.getMeasuredHeight();
			child.layout(0, top, rightSide, childBottom);
			top = childBottom;
		}
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
		int visibleItemCount = getMenu().getVisibleItems().size();
		int measuredHeight = 0;
		int availableHeight = maxHeight;

		// The active item is measured on its own only in shifting mode with more than one item.
		boolean isLabeled = visibleItemCount > 1 && isShifting(getLabelVisibilityMode(), visibleItemCount);

		// First try to measure the active view.
		View activeChild = isLabeled ? getChildAt(getSelectedItemPosition()) : null;
		if (activeChild != null) {
			// Need to subtract active item's measured height to correctly calculate the height, its siblings can use.
			int perChildHeight = availableHeight / Math.max(1, visibleItemCount);
			int height = itemMinimumHeight == UNDEFINED_MIN_HEIGHT ? MeasureSpec.getSize(widthMeasureSpec) : itemMinimumHeight;
			int heightMeasureSpecForActiveChild = MeasureSpec.makeMeasureSpec(Math.min(height, perChildHeight), MeasureSpec.UNSPECIFIED);
			if (activeChild.getVisibility() != GONE) {
				activeChild.measure(widthMeasureSpec, heightMeasureSpecForActiveChild);
				measuredHeight = activeChild.getMeasuredHeight();
			}
			// The active item's height is taken out before the others share the rest. For example,
			// 600 px with an active item of 120 leaves 480 for 3 items, at most 160 each.
			availableHeight -= measuredHeight;
			visibleItemCount--;
		}

		// Measuring other children.
		measuredHeight += measureOtherChildren(activeChild, widthMeasureSpec, availableHeight, visibleItemCount);
		// The width is taken from the spec as is. The height is the sum of the children, resolved
		// against the parent's height spec.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), View.resolveSizeAndState(measuredHeight, heightMeasureSpec, 0));
	}
}
