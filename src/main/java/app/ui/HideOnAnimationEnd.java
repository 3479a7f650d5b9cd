/*
 * Animator listener used by ViewAnimUtil.fadeOut that hides the view once the fade ends. INVISIBLE
 * keeps the view's layout space, while GONE removes it from layout.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class HideOnAnimationEnd extends AnimatorListenerAdapter {

	public final View view;

	public final boolean useInvisible;

	public HideOnAnimationEnd(final View view,
	                          final boolean useInvisible) {
		this.view = view;
		this.useInvisible = useInvisible;
	}

	@Override
	public final void onAnimationEnd(final Animator animation) {
		super.onAnimationEnd(animation);

		final int visibility = useInvisible ? View.INVISIBLE : View.GONE;
		view.setVisibility(visibility);
	}
}
