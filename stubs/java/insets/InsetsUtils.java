package insets;

import android.view.View;
import android.view.WindowInsets;

import compat.WindowInsetsWrapper;

// Stand-in for Material's ViewUtils insets helpers (doOnApplyWindowInsets with RelativePadding):
// each time insets arrive, the listener gets them with a fresh copy of the view's first padding.
public final class InsetsUtils {
	public interface InsetsListener {
		WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper insets, InitialPadding initialPadding);
	}

	// RelativePadding: the padding the view had before any insets.
	public static final class InitialPadding {
		public int start;
		public int top;
		public int end;
		public int bottom;

		public InitialPadding(int start, int top, int end, int bottom) {
			this.start = start;
			this.top = top;
			this.end = end;
			this.bottom = bottom;
		}
	}

	public static void doOnApplyWindowInsets(View view, final InsetsListener listener) {
		final int start = view.getPaddingStart(), top = view.getPaddingTop();
		final int end = view.getPaddingEnd(), bottom = view.getPaddingBottom();
		view.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
			@Override
			public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
				return listener.onApplyWindowInsets(v, new WindowInsetsWrapper(insets),
						new InitialPadding(start, top, end, bottom)).insets;
			}
		});
		if (view.isAttachedToWindow()) {
			view.requestApplyInsets();
		} else {
			view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
				@Override
				public void onViewAttachedToWindow(View v) {
					v.removeOnAttachStateChangeListener(this);
					v.requestApplyInsets();
				}

				@Override
				public void onViewDetachedFromWindow(View v) {
				}
			});
		}
	}
}
