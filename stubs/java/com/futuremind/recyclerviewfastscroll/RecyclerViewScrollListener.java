package com.futuremind.recyclerviewfastscroll;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the fast scroller's RecyclerViewScrollListener: on each scroll of the list it
// moves the scroller's handle and tells its listeners.
public final class RecyclerViewScrollListener extends RecyclerView.OnScrollListener {
	// The list scrolled.
	public interface ScrollerListener {
		void onScroll();
	}

	public final FastScroller scroller;
	public final List<ScrollerListener> listeners = new ArrayList<>();

	public RecyclerViewScrollListener(FastScroller scroller) {
		this.scroller = scroller;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		scroller.updateHandle();
		for (ScrollerListener listener : new ArrayList<>(listeners))
			listener.onScroll();
	}
}
