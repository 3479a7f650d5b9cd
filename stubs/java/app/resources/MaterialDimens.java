package app.resources;

import ye.mtit.yfw.R;

// Stand-in for Material's R.dimen, as ui.rail names it; the ids come from the app's resources.
public final class MaterialDimens {
	public static final int mtrl_navigation_rail_icon_margin = R.dimen.mtrl_navigation_rail_icon_margin;
}
