/*
 * A ViewPager whose swiping can be switched off. When pagingEnabled is false, both touch hooks
 * return false without passing the event on, so drags do nothing.
 */
package ye.mtit.yfw.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    public boolean pagingEnabled = true;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns 0 when no adapter is set, otherwise the adapter's page count.
     */
    public int getMaxItems() {
        return getAdapter() != null ? getAdapter().getCount() : 0;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Short-circuits: when disabled, super is never called, so the pager neither steals
        // touches from its children nor starts a drag.
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public PagerAdapter getAdapter() {
        return super.getAdapter();
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }
}
