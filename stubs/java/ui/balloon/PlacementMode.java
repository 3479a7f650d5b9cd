package ui.balloon;

// Stand-in for Balloon's PlacementType, under the name BalloonPlacement uses: ALIGNMENT places
// the balloon by its align side.
public enum PlacementMode {
	/**
	 * Only ALIGNMENT, whereas Balloon's PlacementType also has CENTER.
	 */
	ALIGNMENT
}
