package com.skydoves.balloon;

// Stand-in for Balloon's ArrowOrientation: TOP puts the arrow on the balloon's
// top edge, pointing up at the anchor.
public enum ArrowOrientation {
	/**
	 * Only TOP exists here.
	 */
	TOP
}
