package app.resources;

import ye.mtit.yfw.R;

// Stand-in for Material's R.layout, as ui.rail names it; the ids come from the app's resources.
public final class MaterialLayouts {
	public static final int mtrl_navigation_rail_item = R.layout.mtrl_navigation_rail_item;
}
