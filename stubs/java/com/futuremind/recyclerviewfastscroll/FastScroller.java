package com.futuremind.recyclerviewfastscroll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

// Stand-in for futuremind's FastScroller: a vertical track beside a RecyclerView whose handle
// follows the list's position; dragging the handle scrolls the list.
public class FastScroller extends View {
	public final RecyclerViewScrollListener scrollListener = new RecyclerViewScrollListener(this);
	public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public RecyclerView recyclerView;
	// Handle position, 0 (top) to 1 (bottom).
	public float relativePos;

	public FastScroller(Context context) {
		this(context, null);
	}

	public FastScroller(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xFF9E9E9E);
	}

	public void setRecyclerView(RecyclerView recyclerView) {
		this.recyclerView = recyclerView;
		recyclerView.addOnScrollListener(scrollListener);
	}

	// The share of the list above the first shown row, out of all that can scroll.
	public void updateHandle() {
		int scrollable = recyclerView.getCount() - recyclerView.getChildCount();
		relativePos = scrollable <= 0 ? 0f : Math.min(1f, recyclerView.getFirstVisiblePosition() / (float) scrollable);
		invalidate();
	}

	public float handleHeight() {
		return 48 * getResources().getDisplayMetrics().density;
	}

	/**
	 * Draws only a plain grey rounded handle, with no bubble, unlike the library's handle and
	 * bubble views from its view provider.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		float top = relativePos * (getHeight() - handleHeight());
		float radius = getWidth() / 2f;
		canvas.drawRoundRect(0, top, getWidth(), top + handleHeight(), radius, radius, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (recyclerView == null)
			return false;
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			float pos = (event.getY() - handleHeight() / 2) / Math.max(1f, getHeight() - handleHeight());
			pos = Math.max(0f, Math.min(1f, pos));
			int count = recyclerView.getCount();
			recyclerView.setSelection(Math.round(pos * Math.max(0, count - 1)));
			relativePos = pos;
			invalidate();
			return true;
		}
		return action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
	}
}
