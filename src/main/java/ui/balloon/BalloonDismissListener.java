package ui.balloon;

import android.view.View;
import android.view.animation.Animation;
import android.widget.PopupWindow;

import com.skydoves.balloon.Balloon;

/**
 * The listener called when the balloon popup is dismissed.
 */
public final class BalloonDismissListener implements PopupWindow.OnDismissListener {

	public final Balloon balloon;

	/**
	 * Creates a dismiss listener for the given {@link Balloon}.
	 *
	 * @param balloon
	 * 		the {@link Balloon} whose popup is watched.
	 */
	public BalloonDismissListener(Balloon balloon) {
		this.balloon = balloon;
	}

	@Override
	public final void onDismiss() {
		View balloonView = this.balloon.body.root;
		Animation animation = balloonView.getAnimation();
		// The break makes the body run at most once, so this acts as a null check.
		while (animation != null) {
			animation.cancel();
			animation.reset();
            		break;
        	}

		// The view's animation is cancelled and cleared before dismiss runs.
		balloonView.clearAnimation();
		this.balloon.dismiss();
	}
}
