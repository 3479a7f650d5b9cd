// Stands in for androidx.recyclerview.widget.LinearLayoutManager: rows one under another (the
// RecyclerView stand-in lays them out).
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    public int orientation;

    public LinearLayoutManager(int orientation) {
        this.orientation = orientation;
    }

    public LinearLayoutManager(Context context) {
        this(RecyclerView.VERTICAL);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // reverseLayout is ignored here, where the library lays the list out reversed.
        this(orientation);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    // Like RecyclerView, nothing to do while the list shows no rows: GridView would lay out a
    // selected row, which it has none of then (Index -1), and it shows new rows from the top.
    public void scrollToPositionWithOffset(int position, int offset) {
        if (recyclerView.getChildCount() > 0) recyclerView.setSelectionFromTop(position, offset);
    }

    public int findFirstCompletelyVisibleItemPosition() {
        if (recyclerView == null) {
            return RecyclerView.NO_POSITION;
        }
        // Checks top and bottom whatever the orientation; the library uses left and right when
        // horizontal.
        int top = recyclerView.getPaddingTop();
        int bottom = recyclerView.getHeight() - recyclerView.getPaddingBottom();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            if (child.getTop() >= top && child.getBottom() <= bottom) {
                return recyclerView.getFirstVisiblePosition() + i;
            }
        }
        return RecyclerView.NO_POSITION;
    }
}
