package compat;

import android.graphics.Insets;
import android.view.WindowInsets;

// Stand-in for AndroidX's WindowInsetsCompat (as ui.rail names it), handing on to the
// framework's WindowInsets; type masks are the framework's (7 = status, navigation, caption bars).
public final class WindowInsetsWrapper {
	public final WindowInsets insets;

	public WindowInsetsWrapper(WindowInsets insets) {
		this.insets = insets;
	}

	public Insets getInsets(int typeMask) {
		return insets.getInsets(typeMask);
	}

	@SuppressWarnings("deprecation")
	public int getLeftInset() {
		return insets.getSystemWindowInsetLeft();
	}

	@SuppressWarnings("deprecation")
	public int getRightInset() {
		return insets.getSystemWindowInsetRight();
	}
}
