package com.airbnb.lottie.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

// Stand-in for Lottie's LottieValueAnimator: the animator that drives the frames; running tells
// whether it runs.
public final class LottieValueAnimator extends ValueAnimator {
	public boolean running;

	public LottieValueAnimator() {
		setFloatValues(0f, 1f);
		// A fixed default; Lottie takes the length from the composition.
		setDuration(1000L);
		addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				running = true;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				running = false;
			}
		});
	}
}
