/*
 * Holds the style resource ids for each Balloon animation variant: elastic, fade, none, normal,
 * normal with dispose, and overshoot.
 */
package ui.balloon;

/**
 * Each style of Balloon.
 */
public final class BalloonStyleIds {
	public static final int Balloon_Elastic_Anim;
	public static final int Balloon_Fade_Anim;
	public static final int Balloon_None_Anim;
	public static final int Balloon_Normal_Anim;
	public static final int Balloon_Normal_Dispose_Anim;
	public static final int Balloon_Overshoot_Anim;

	static {
		// These are set in the static block, so they are not compile-time constants, and readers
		// load them at class initialization.
		Balloon_Elastic_Anim = 2131951666;
		Balloon_Fade_Anim = 2131951667;
		Balloon_None_Anim = 2131951668;
		Balloon_Normal_Anim = 2131951669;
		Balloon_Normal_Dispose_Anim = 2131951670;
		Balloon_Overshoot_Anim = 2131951671;
	}
}
