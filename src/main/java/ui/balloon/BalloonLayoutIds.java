/*
 * Holds the layout resource ids for the balloon body and its overlay.
 */
package ui.balloon;

/**
 * Each layout ID of Balloon.
 */
public final class BalloonLayoutIds {
	public static final int balloon_layout_body;
	public static final int balloon_layout_overlay;

	static {
		balloon_layout_body = 2131492932;
		balloon_layout_overlay = 2131492933;
	}
}
