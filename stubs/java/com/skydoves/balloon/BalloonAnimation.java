package com.skydoves.balloon;

// Stand-in for Balloon's BalloonAnimation: CIRCULAR grows the balloon from the
// arrow's tip when it shows.
public enum BalloonAnimation {
	/**
	 * Only CIRCULAR exists here.
	 */
	CIRCULAR
}
