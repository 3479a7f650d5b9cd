package com.airbnb.lottie;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.airbnb.lottie.utils.LottieValueAnimator;

// Stand-in for Lottie's LottieDrawable. The animation files can't be rendered here, so each
// frame draws a ring that widens with the animator's progress.
public class LottieDrawable extends Drawable implements ValueAnimator.AnimatorUpdateListener {
	public final LottieValueAnimator animator = new LottieValueAnimator();
	public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LottieDrawable() {
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0xFF26A69A);
		animator.addUpdateListener(this);
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		invalidateSelf();
	}

	@Override
	public void draw(Canvas canvas) {
		Rect b = getBounds();
		float progress = (Float) animator.getAnimatedValue();
		float max = Math.min(b.width(), b.height()) / 2f;
		paint.setStrokeWidth(Math.max(2f, max / 8f));
		paint.setAlpha((int) (255 * (1f - 0.7f * progress)));
		canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), max * (0.3f + 0.6f * progress), paint);
	}

	@Override
	public int getIntrinsicWidth() {
		// Always -1 here; Lottie gives the composition's width when one is set.
		return -1;
	}

	@Override
	public int getIntrinsicHeight() {
		return -1;
	}

	@Override
	public void setAlpha(int alpha) {
		// draw resets this alpha each frame, where Lottie keeps it for drawing.
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
