package app.ui;

import android.view.View;

public final class ViewAnimUtil {

	/**
	 * Fades in a view to full opacity and makes it visible.
	 * <p>
	 * If the view is already fully opaque and visible, the method exits early and does nothing.
	 *
	 * @param view The view to be faded in.
	 * @param delay The duration of the animation, in milliseconds.
	 * @see View#animate()
	 * @see AlphaOnAnimationEnd
	 */
	public static void fadeIn(final View view, final int delay) {
		// Skips only when both conditions hold; a visible view at partial alpha still fades up.
		if (view.getAlpha() == 1f && view.getVisibility() == View.VISIBLE)
			return;

		// A hidden view starts from transparent, so it fades in even when its alpha was left at 1.
		view.setAlpha(view.getVisibility() == View.VISIBLE ? view.getAlpha() : 0f);
		// Made visible before animating so the fade can be seen.
		view.setVisibility(View.VISIBLE);
		view.animate()
		  .alpha(1f)
		  .setDuration(delay)
		  .setListener(new AlphaOnAnimationEnd(view));
	}

	/**
	 * Fades out a view to transparent.
	 *
	 * @param view The view to be faded out.
	 * @param delay The duration of the animation, in milliseconds.
	 * @param useInvisible If true, the view will be set to {@link View#INVISIBLE} after the animation; otherwise, it will be set to {@link View#GONE}.
	 * @see View#animate()
	 */
	public static void fadeOut(final View view, final int delay,
	                           final boolean useInvisible) {
		// Hides the view at the end even if it is already transparent; delay is the fade length.
		view.animate()
		  .alpha(0f)
		  .setDuration(delay)
		  .setListener(new HideOnAnimationEnd(view, useInvisible));
	}
}
