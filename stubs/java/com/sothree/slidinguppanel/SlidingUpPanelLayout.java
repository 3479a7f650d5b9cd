package com.sothree.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

// Stand-in for AndroidSlidingUpPanel's SlidingUpPanelLayout: the first child is the content,
// the second the panel, which rises from the bottom by the slide offset (0 collapsed, out of
// sight; 1 expanded or anchored, its full height). The app turns dragging off and moves the
// panel only through setPanelState, so the stand-in moves it at once and tells the listeners.
public class SlidingUpPanelLayout extends ViewGroup {
	/**
	 * Only three states here; the library also has HIDDEN and DRAGGING.
	 */
	public enum PanelState {
		EXPANDED,
		COLLAPSED,
		ANCHORED
	}

	/**
	 * The library's listener methods also receive the panel, and its state callback the previous
	 * state too.
	 */
	public interface PanelSlideListener {
		void onPanelSlide(float slideOffset);

		void onPanelStateChanged(PanelState newState);
	}

	// Listeners; callers lock on the list to change it.
	public final List<PanelSlideListener> mPanelSlideListeners = new ArrayList<>();
	public PanelState panelState = PanelState.COLLAPSED;
	public float slideOffset;
	public boolean touchEnabled = true;
	public View dragView;

	public SlidingUpPanelLayout(Context context) {
		this(context, null);
	}

	public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PanelState getPanelState() {
		return panelState;
	}

	public void setPanelState(PanelState state) {
		if (state == panelState)
			return;
		panelState = state;
		float offset = state == PanelState.COLLAPSED ? 0f : 1f;
		List<PanelSlideListener> listeners;
		synchronized (mPanelSlideListeners) {
			listeners = new ArrayList<>(mPanelSlideListeners);
		}
		if (offset != slideOffset) {
			slideOffset = offset;
			requestLayout();
			for (PanelSlideListener listener : listeners)
				listener.onPanelSlide(offset);
		}
		for (PanelSlideListener listener : listeners)
			listener.onPanelStateChanged(state);
	}

	public void addPanelSlideListener(PanelSlideListener listener) {
		synchronized (mPanelSlideListeners) {
			mPanelSlideListeners.add(listener);
		}
	}

	// Dragging is off in every screen of the app; the flag and the drag view are only kept.
	public void setTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
	}

	public void setDragView(View view) {
		dragView = view;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE)
				continue;
			int childHeight = i == 0 || child.getLayoutParams().height == LayoutParams.MATCH_PARENT
					? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
					: getChildMeasureSpec(MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST), 0, child.getLayoutParams().height);
			child.measure(exactWidth, childHeight);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int height = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE)
				continue;
			int top = i == 0 ? 0 : height - (int) (slideOffset * child.getMeasuredHeight());
			child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
		}
	}
}
