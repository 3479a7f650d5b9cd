/*
 * Shows the tag of the RecyclerView's first attached child as a floating date header while the
 * list scrolls, and hides the header when scrolling goes idle or the list has no children. A child
 * without a tag leaves the header's text and visibility as they were.
 */
package ye.mtit.yfw.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Custom scroll listener to show date headers
 */
public final class DateHeaderScrollListener extends RecyclerView.OnScrollListener {
    public final TextView headerView;

    public DateHeaderScrollListener(TextView headerView) {
        super();
        this.headerView = headerView;
    }

    @Override
    public final void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
        if (recyclerView.getChildCount() > 0) {
            // Only String tags are expected here; any other non-null tag type makes the cast throw
            // ClassCastException.
            Object dateString = recyclerView.getChildAt(0).getTag();
            if (dateString != null) {
                headerView.setText((String) dateString);
                headerView.setVisibility(View.VISIBLE);
            }
        } else {
            headerView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            headerView.setVisibility(View.GONE);
        }
    }
}
