package com.daimajia.androidanimations.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

// Stand-in for AndroidViewAnimations' YoYo: YoYo.with(technique).onEnd(callback).playOn(view)
// plays the technique on the view for one second, then calls the callback.
public final class YoYo {
	public interface AnimatorCallback {
		void call(Animator animator);
	}

	/**
	 * playOn here returns nothing, unlike the library's, which returns a YoYoString that can stop
	 * the animation.
	 */
	public static AnimationComposer with(Techniques technique) {
		return new AnimationComposer(technique);
	}

	public static final class AnimationComposer {
		public final Techniques technique;
		public AnimatorCallback onEnd;

		public AnimationComposer(Techniques technique) {
			this.technique = technique;
		}

		public AnimationComposer onEnd(AnimatorCallback callback) {
			onEnd = callback;
			return this;
		}

		public void playOn(View target) {
			Animator animator = technique.animatorFor(target);
			animator.setDuration(1000L);
			final AnimatorCallback callback = onEnd;
			if (callback != null) {
				animator.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						callback.call(animation);
					}
				});
			}
			animator.start();
		}
	}
}
