package compat;

import android.view.View;

// Stand-in for AndroidX's ViewCompat (as ui.rail names it): the framework calls of its API-level
// branches.
public final class ViewHelper {
	public static final class FitsSupport {
		public static boolean getFitsSystemWindows(View view) {
			return view.getFitsSystemWindows();
		}
	}

	public static final class RelativeSupport {
		public static int getLayoutDirection(View view) {
			return view.getLayoutDirection();
		}

		public static void setPaddingRelative(View view, int start, int top, int end, int bottom) {
			view.setPaddingRelative(start, top, end, bottom);
		}
	}
}
