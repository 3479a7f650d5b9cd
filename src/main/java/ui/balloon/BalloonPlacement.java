/*
 * Describes where a balloon is placed next to an anchor view. It holds an anchor, x and y offsets,
 * extra anchors, an alignment side and a placement mode, and it has value equality over all of
 * these.
 */
package ui.balloon;

import android.view.View;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Placement of a balloon relative to its anchor.
 */
public final class BalloonPlacement {
  public final View anchor;
  public final List<View>  subAnchors;
  public final  AnchorAlign        align;
  public final int         xOff;
  public final int         yOff;
  public final PlacementMode    type;

  {
    // The instance initializer runs before every constructor body. So each instance gets no
    // sub-anchors, BOTTOM alignment and ALIGNMENT mode, and no constructor changes them.
    subAnchors = CollectionsKt.emptyList();
    align = AnchorAlign.BOTTOM;
    type = PlacementMode.ALIGNMENT;
  }

  /**
   * Only the anchor and the two offsets come from the caller; the offsets are kept exactly as
   * given.
   */
  public BalloonPlacement(View anchor, int xOff, int yOff) {
    this.anchor = anchor;
    this.xOff = xOff;
    this.yOff = yOff;
  }

  public BalloonPlacement() {
    throw null;
  }

  /**
   * Two placements are equal when all six fields match. Views and lists are compared with
   * Intrinsics.areEqual, which also accepts two nulls, and the enums are compared by identity.
   */
  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof BalloonPlacement)) {
      return false;
    }
    BalloonPlacement bp = (BalloonPlacement) other;
    if (!Intrinsics.areEqual(anchor, bp.anchor)) {
      return false;
    }
    if (!Intrinsics.areEqual(subAnchors, bp.subAnchors)) {
      return false;
    }
    if (align != bp.align) {
      return false;
    }
    if (xOff != bp.xOff) {
      return false;
    }
    if (yOff != bp.yOff) {
      return false;
    }
    return type == bp.type;
  }

  @Override
  public final int hashCode() {
    // Folds the six fields into one hash with multiplier 31, in the same order equals checks them.
    // Placements that are equal therefore get the same hash.
    int hc = anchor.hashCode();
    hc = hc * 31 + subAnchors.hashCode();
    hc = hc * 31 + align.hashCode();
    hc = hc * 31 + xOff;
    hc = hc * 31 + yOff;
    return hc * 31 + type.hashCode();
  }

  @Override
  public final String toString() {
    return "BalloonPlacement(anchor=" + anchor + ", subAnchors=" + subAnchors + ", align=" + align +
           ", xOff=" + xOff + ", yOff=" + yOff + ", type=" + type + ")";
  }
}
