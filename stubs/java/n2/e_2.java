package n2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

// Stand-in for Lottie's LottieValueAnimator (minified n2.e_2): the animator that drives the
// frames; s tells whether it is running.
public final class e_2 extends ValueAnimator {
	public boolean s;

	public e_2() {
		setFloatValues(0f, 1f);
		setDuration(1000L);
		addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				s = true;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				s = false;
			}
		});
	}
}
