/*
 * Smooth scroller for a RecyclerView that brings the target row to the top of the list at a set
 * speed.
 */
package app.list;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class TopSmoothScroller extends LinearSmoothScroller {

    public TopSmoothScroller(Context ctx) {
        super(ctx);
    }

    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // The speed is 60 / densityDpi milliseconds per pixel. At 480 dpi that is 0.125 ms per
        // pixel, so 1000 px take about 125 ms.
        return 60f / displayMetrics.densityDpi;
    }

    // snap the target item to the start of the list
    @Override
    public final int getVerticalSnapPreference() {
        // -1 is the value of LinearSmoothScroller.SNAP_TO_START.
        return -1;
    }
}
