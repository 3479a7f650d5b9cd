package navbar;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

// Stand-in for Material's NavigationBarMenuView: one item view per menu item, made by the
// subclass; a click asks the listener and, if it agrees, checks the item.
public abstract class BarMenuView extends ViewGroup {
	// LABEL_VISIBILITY_AUTO: labels on all items up to three, else on the checked one only.
	public static final int LABEL_VISIBILITY_AUTO = -1;
	public static final int LABEL_VISIBILITY_SELECTED = 0;

	public final BarMenu menu;
	public int labelVisibilityMode = LABEL_VISIBILITY_AUTO;
	public int selectedItemPosition;
	// Kept only: the stand-in draws no active indicator.
	public boolean itemActiveIndicatorResizeable;
	// Told of each item the user picks; returns whether the item becomes checked.
	public MenuItem.OnMenuItemClickListener listener;

	public BarMenuView(Context context) {
		super(context);
		menu = new BarMenu(context, this);
	}

	public abstract BarItemView createItemView(Context context);

	public BarMenu getMenu() {
		return menu;
	}

	public int getLabelVisibilityMode() {
		return labelVisibilityMode;
	}

	public boolean isShifting(int labelVisibilityMode, int childCount) {
		return labelVisibilityMode == LABEL_VISIBILITY_AUTO ? childCount > 3 : labelVisibilityMode == LABEL_VISIBILITY_SELECTED;
	}

	public int getSelectedItemPosition() {
		return selectedItemPosition;
	}

	public void setItemActiveIndicatorResizeable(boolean resizeable) {
		itemActiveIndicatorResizeable = resizeable;
	}

	// Makes the item views again after the menu changed.
	public void buildMenuView() {
		removeAllViews();
		boolean shifting = isShifting(labelVisibilityMode, menu.getVisibleItems().size());
		// Every rebuild makes all item views new, whereas Material's menu view takes them from a
		// pool of recycled views.
		for (int i = 0; i < menu.menu.size(); i++) {
			final MenuItem item = menu.menu.getItem(i);
			BarItemView itemView = createItemView(getContext());
			itemView.initialize(item);
			itemView.setShifting(shifting);
			itemView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener == null || listener.onMenuItemClick(item))
						setSelectedItemId(item.getItemId());
				}
			});
			addView(itemView);
		}
		if (menu.menu.size() > 0)
			setSelectedItemId(menu.menu.getItem(Math.min(selectedItemPosition, menu.menu.size() - 1)).getItemId());
	}

	// Checks the item with this id and unchecks the others.
	public void setSelectedItemId(int itemId) {
		for (int i = 0; i < menu.menu.size(); i++) {
			MenuItem item = menu.menu.getItem(i);
			boolean checked = item.getItemId() == itemId;
			if (checked)
				selectedItemPosition = i;
			item.setCheckable(true).setChecked(checked);
			View child = getChildAt(i);
			if (child instanceof BarItemView)
				((BarItemView) child).setChecked(checked);
		}
		requestLayout();
	}
}
