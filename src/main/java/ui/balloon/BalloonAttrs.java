/*
 * Holds the resource ids of the Balloon animations, one int constant for each animation name.
 */
package ui.balloon;

/**
 * Animation resource ids of Balloon.
 */
public final class BalloonAttrs {
	public static final int balloon_shake_bottom;
	public static final int balloon_shake_left;
	public static final int balloon_shake_right;
	public static final int balloon_shake_top;
	public static final int balloon_heartbeat_bottom;
	public static final int balloon_heartbeat_center;
	public static final int balloon_heartbeat_left;
	public static final int balloon_heartbeat_right;
	public static final int balloon_heartbeat_top;
	public static final int balloon_dispose_center = 2130771984;
	public static final int balloon_elastic_center = 2130771985;
	public static final int balloon_fade;
	public static final int balloon_fade_in = 2130771987;
	public static final int balloon_fade_out = 2130771988;
	public static final int balloon_none_in = 2130771994;
	public static final int balloon_none_out = 2130771995;
	public static final int balloon_overshoot_center = 2130771996;
	public static final int balloon_show_down_center = 2130772001;
	public static final int balloon_show_up_center = 2130772002;

	static {
		// Fields given a value inline are compile-time constants and are copied into the code that
		// uses them. Fields assigned here are not, so readers fetch them when the class
		// initializes.
		balloon_fade = 2130771986;
		balloon_heartbeat_bottom = 2130771989;
		balloon_heartbeat_center = 2130771990;
		balloon_heartbeat_left = 2130771991;
		balloon_heartbeat_right = 2130771992;
		balloon_heartbeat_top = 2130771993;
		balloon_shake_bottom = 2130771997;
		balloon_shake_left = 2130771998;
		balloon_shake_right = 2130771999;
		balloon_shake_top = 2130772000;
	}
}
