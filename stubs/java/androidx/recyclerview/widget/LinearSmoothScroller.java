// Stands in for androidx.recyclerview.widget.LinearSmoothScroller: the scroll speed
// (calculateSpeedPerPixel, ms per pixel) and getVerticalSnapPreference (0 any, -1 start).
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.DisplayMetrics;

public class LinearSmoothScroller {

    public final Context context;

    public LinearSmoothScroller(Context context) {
        this.context = context;
    }

    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return 25f / displayMetrics.densityDpi;
    }

    public int getVerticalSnapPreference() {
        // Always 0 here; the library snaps by scroll direction.
        return 0;
    }
}
