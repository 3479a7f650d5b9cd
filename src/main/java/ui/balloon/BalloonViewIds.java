/*
 * Holds the view ids inside the balloon layout: the root, arrow, card, content, text, wrapper and
 * overlay views.
 */
package ui.balloon;

/**
 * All view Ids of Balloon.
 */
public final class BalloonViewIds {
	/**
	 * This and balloonOverlayView are inline constants copied into calling code; the other ids are
	 * set in the static block below.
	 */
	public static final int balloon = 2131296420;
	public static final int balloon_arrow;
	public static final int balloon_card;
	public static final int balloon_content;
	public static final int balloon_text;
	public static final int balloon_wrapper;
	public static final int balloonOverlayView = 2131296421;

	static {
		balloon_arrow = 2131296422;
		balloon_card = 2131296423;
		balloon_content = 2131296424;
		balloon_text = 2131296425;
		balloon_wrapper = 2131296426;
	}
}
