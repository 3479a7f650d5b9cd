package r4;

// Stand-in for Balloon's BalloonAnimation (minified r4.i_2): CIRCULAR grows the balloon from the
// arrow's tip when it shows.
public enum i_2 {
	CIRCULAR
}
