/*
 * Animator listener that sets the view's alpha to exactly 1 when an animation ends, so
 * ViewAnimUtil.fadeIn always leaves the view fully opaque.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class AlphaOnAnimationEnd extends AnimatorListenerAdapter {

	public final View view;

	public final float targetAlpha = 1f;

	public AlphaOnAnimationEnd(final View view) {
		this.view = view;
	}

	@Override
	public final void onAnimationEnd(final Animator animation) {
		super.onAnimationEnd(animation);
		view.setAlpha(targetAlpha);
	}
}
