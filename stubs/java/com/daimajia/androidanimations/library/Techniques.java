package com.daimajia.androidanimations.library;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

// Stand-in for AndroidViewAnimations' Techniques: the effects the app plays, each an animator
// set on the target view.
public enum Techniques {
	FadeIn,
	ZoomIn;

	public Animator animatorFor(View target) {
		AnimatorSet set = new AnimatorSet();
		if (this == FadeIn) {
			set.play(ObjectAnimator.ofFloat(target, View.ALPHA, 0f, 1f));
		} else {
			set.playTogether(ObjectAnimator.ofFloat(target, View.SCALE_X, 0.45f, 1f),
					ObjectAnimator.ofFloat(target, View.SCALE_Y, 0.45f, 1f),
					ObjectAnimator.ofFloat(target, View.ALPHA, 0f, 1f));
		}
		return set;
	}
}
