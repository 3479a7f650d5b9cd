package ui.balloon;

import com.skydoves.balloon.Balloon;

/**
 * The internal dismiss runnable.
 */
public final class BalloonDismissRunnable implements Runnable {

	public final Balloon balloon;

	/**
	 * Creates a runnable that dismisses the given {@link Balloon}.
	 *
	 * @param balloon
	 * 		the {@link Balloon} to dismiss.
	 */
	public BalloonDismissRunnable(Balloon balloon) {
		this.balloon = balloon;
	}

	@Override
	public final void run() {
		// Always acts on the balloon given to the constructor, each time the runnable runs.
		balloon.dismiss();
	}
}
