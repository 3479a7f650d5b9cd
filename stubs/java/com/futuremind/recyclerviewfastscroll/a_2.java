package com.futuremind.recyclerviewfastscroll;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the fast scroller's RecyclerViewScrollListener (minified a_2): on each scroll of
// the list it moves the scroller's handle and tells its listeners (b).
public final class a_2 extends RecyclerView.OnScrollListener {
	// ScrollerListener: a() = the list scrolled.
	public interface a_3 {
		void a();
	}

	public final FastScroller scroller;
	public final List<a_3> b = new ArrayList<>();

	public a_2(FastScroller scroller) {
		this.scroller = scroller;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		scroller.updateHandle();
		for (a_3 listener : new ArrayList<>(b))
			listener.a();
	}
}
