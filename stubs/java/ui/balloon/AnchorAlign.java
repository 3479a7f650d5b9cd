package ui.balloon;

// Stand-in for Balloon's BalloonAlign, under the name BalloonPlacement uses: BOTTOM shows the
// balloon under its anchor.
public enum AnchorAlign {
	/**
	 * Only BOTTOM, whereas Balloon's BalloonAlign also has TOP, START and END.
	 */
	BOTTOM
}
