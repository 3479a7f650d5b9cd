package com.skydoves.balloon;

// Stand-in for Balloon's ArrowOrientation (minified a_2): TOP puts the arrow on the balloon's
// top edge, pointing up at the anchor.
public enum a_2 {
	TOP
}
