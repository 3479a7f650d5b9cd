package navbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ye.mtit.yfw.R;

// Stand-in for Material's NavigationBarItemView: one menu item (icon over label) built from the
// subclass's item layout; in shifting mode only the checked item shows its label.
public abstract class BarItemView extends FrameLayout {
	public final ImageView icon;
	public final TextView label;
	public boolean shifting;
	public MenuItem item;

	public BarItemView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(getItemLayoutResId(), this, true);
		icon = findViewById(R.id.navigation_bar_item_icon_view);
		// There is one label here, whereas Material's item has a small and a large label and
		// switches between them when checked.
		label = findViewById(R.id.navigation_bar_item_label);
		int margin = getResources().getDimensionPixelSize(getItemDefaultMarginResId());
		LayoutParams iconParams = (LayoutParams) icon.getLayoutParams();
		iconParams.topMargin = margin;
		LayoutParams labelParams = (LayoutParams) label.getLayoutParams();
		labelParams.topMargin = margin + iconParams.height + margin / 3;
		labelParams.bottomMargin = margin;
	}

	public abstract int getItemDefaultMarginResId();

	public abstract int getItemLayoutResId();

	public void initialize(MenuItem menuItem) {
		item = menuItem;
		setId(menuItem.getItemId());
		icon.setImageDrawable(menuItem.getIcon());
		label.setText(menuItem.getTitle());
		setContentDescription(menuItem.getTitle());
		setVisibility(menuItem.isVisible() ? VISIBLE : GONE);
		setChecked(menuItem.isChecked());
	}

	public void setShifting(boolean shifting) {
		this.shifting = shifting;
		setChecked(isSelected());
	}

	public void setChecked(boolean checked) {
		setSelected(checked);
		// A fixed 0.6 alpha marks unchecked items, whereas Material's item tints its icon and
		// label from color state lists.
		icon.setAlpha(checked ? 1f : 0.6f);
		label.setAlpha(checked ? 1f : 0.6f);
		label.setVisibility(checked || !shifting ? View.VISIBLE : View.INVISIBLE);
	}
}
