// Stands in for androidx.viewpager.widget.PagerAdapter: makes (instantiateItem) and drops
// (destroyItem) the pages a ViewPager shows, and tells which view belongs to which page.
package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {

    public abstract int getCount();

    /**
     * Abstract here, as is destroyItem; the library's versions throw unless a subclass overrides
     * them.
     */
    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    public abstract boolean isViewFromObject(View view, Object object);
}
