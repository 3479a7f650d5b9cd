package com.google.android.material.navigationrail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.FrameLayout;

import insets.InsetsUtils;
import ui.rail.RailInsetsListener;
import ui.rail.RailMenuView;

// Stand-in for Material's NavigationRailView: the side navigation holding a RailMenuView with
// the items of an inflated menu; it tells its listener which item the user picks and pads
// itself for the system bars through RailInsetsListener.
public class NavigationRailView extends FrameLayout {
	// NavigationBarView.OnItemSelectedListener: returns whether the item is to be shown as
	// checked.
	public interface OnItemSelectedListener {
		boolean onNavigationItemSelected(MenuItem item);
	}

	// Whether the top / bottom system-bar insets are added to the padding; null follows
	// fitsSystemWindows.
	public Boolean paddingTopSystemWindowInsets;
	public Boolean paddingBottomSystemWindowInsets;
	public final RailMenuView menuView;
	public OnItemSelectedListener selectedListener;

	public NavigationRailView(Context context) {
		this(context, null);
	}

	public NavigationRailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		menuView = new RailMenuView(context);
		addView(menuView);
		menuView.listener = new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				return selectedListener == null || selectedListener.onNavigationItemSelected(item);
			}
		};
		InsetsUtils.doOnApplyWindowInsets(this, new RailInsetsListener(this));
	}

	public void inflateMenu(int menuRes) {
		new MenuInflater(getContext()).inflate(menuRes, menuView.getMenu().menu);
		menuView.buildMenuView();
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		selectedListener = listener;
	}

	// Checks the item without telling the listener (the screen that is already open).
	public void setSelectedItemId(int itemId) {
		menuView.setSelectedItemId(itemId);
	}
}
