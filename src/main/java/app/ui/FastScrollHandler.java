/*
 * Keeps a fast scroller visible while the list scrolls and hides it after a pause. Each scroll
 * shows it at once and restarts a one-second timer, whose runnable fades it out over 500 ms and
 * leaves it INVISIBLE.
 */
package app.ui;

import android.os.Handler;

import com.futuremind.recyclerviewfastscroll.FastScroller;
import com.futuremind.recyclerviewfastscroll.RecyclerViewScrollListener;

public final class FastScrollHandler implements RecyclerViewScrollListener.ScrollerListener {

    public final FastScroller scroller;
    
    public final Handler handler;
    
    public final Runnable hideRunnable;

    public FastScrollHandler(final FastScroller scroller) {
        this.scroller = scroller;
        handler = new Handler();
        hideRunnable = new Runnable() {
            public void run() {
                ViewAnimUtil.fadeOut(FastScrollHandler.this.scroller, 500, true);
            }
        };
    }

    @Override
    public final void onScroll() {
        ViewAnimUtil.fadeIn(scroller, 0);
        final Handler h = handler;
        // Clearing every pending message first means only the timer from the latest scroll
        // survives.
        h.removeCallbacksAndMessages(null);
        h.postDelayed(hideRunnable, 1000L);
    }
}
