// Stands in for androidx.recyclerview.widget.RecyclerView on the framework GridView: the view
// asks the adapter for one holder per shown row (reusing scrolled-off ones), binds it to its
// position, and binds again on the adapter's notify calls. A GridLayoutManager sets the column
// count, any other layout manager one column.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class RecyclerView extends GridView {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    public Adapter adapter;
    public LayoutManager layoutManager;
    public final ArrayList<OnScrollListener> scrollListeners = new ArrayList<>();
    public final WeakHashMap<View, ViewHolder> holders = new WeakHashMap<>();
    public int lastFirst;
    public int lastTop;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Rows draw their own backgrounds, as in the library.
        setSelector(new ColorDrawable(0));
        setNumColumns(1);
        setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
                    listener.onScrollStateChanged(RecyclerView.this, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pixels scrolled since the last call, measured on the first shown row.
                int top = getChildCount() > 0 ? getChildAt(0).getTop() : 0;
                int rowHeight = getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
                int rows = (firstVisibleItem - lastFirst) / Math.max(1, getNumColumns());
                // dx is always 0, and dy assumes every row is as tall as the first shown row,
                // counting whole rows from the change in first position; the library reports the
                // exact pixels moved on both axes.
                int dy = rows * rowHeight + lastTop - top;
                lastFirst = firstVisibleItem;
                lastTop = top;
                for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
                    listener.onScrolled(RecyclerView.this, 0, dy);
                }
            }
        });
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.mObservable.recyclerViews.remove(this);
        }
        this.adapter = adapter;
        holders.clear();
        if (adapter == null) {
            super.setAdapter(null);
            return;
        }
        adapter.mObservable.recyclerViews.add(this);
        super.setAdapter(new Rows(adapter));
        adapter.onAttachedToRecyclerView(this);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        // A null layout manager throws a NullPointerException here, while the library accepts
        // null.
        layoutManager.recyclerView = this;
        setNumColumns(layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).spanCount : 1);
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    // The rows are not animated here, so any animator (or none) gives the same result.
    public void setItemAnimator(ItemAnimator animator) {
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Inside a scrolling parent the list is as tall as all its rows, as the library's is.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // The framework list adapter that shows the RecyclerView adapter's holders.
    public final class Rows extends BaseAdapter {
        public static final int MAX_TYPES = 8;
        public final Adapter adapter;
        public final ArrayList<Integer> types = new ArrayList<>();

        public Rows(Adapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            return adapter.getItemCount();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return MAX_TYPES;
        }

        // The adapter's view types, numbered in the order they appear.
        @Override
        public int getItemViewType(int position) {
            Integer type = adapter.getItemViewType(position);
            int index = types.indexOf(type);
            if (index < 0) {
                if (types.size() == MAX_TYPES) {
                    // Past eight distinct view types, further types get IGNORE_ITEM_VIEW_TYPE and
                    // their views are not reused; the library has no such cap.
                    return IGNORE_ITEM_VIEW_TYPE;
                }
                types.add(type);
                index = types.size() - 1;
            }
            return index;
        }

        @SuppressWarnings("unchecked")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = convertView == null ? null : holders.get(convertView);
            if (holder == null) {
                holder = adapter.onCreateViewHolder(RecyclerView.this, adapter.getItemViewType(position));
                holders.put(holder.itemView, holder);
            }
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
            return holder.itemView;
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        public int position = NO_POSITION;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public int getAdapterPosition() {
            // Gives the position last bound, while the library returns NO_POSITION when adapter
            // changes are still pending and shifts the position after earlier inserts.
            return position;
        }
    }

    // The RecyclerViews an adapter is set on.
    public static class AdapterDataObservable {
        public final ArrayList<RecyclerView> recyclerViews = new ArrayList<>();

        // Every change re-binds the shown rows.
        public void notifyChanged() {
            for (RecyclerView recyclerView : recyclerViews) {
                ((BaseAdapter) recyclerView.getAdapter()).notifyDataSetChanged();
            }
        }

        public void notifyItemRangeChanged(int positionStart, int itemCount) {
            notifyChanged();
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public final AdapterDataObservable mObservable = new AdapterDataObservable();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public final void notifyDataSetChanged() {
            mObservable.notifyChanged();
        }

        /**
         * These item and range calls all rebind every shown row through notifyDataSetChanged,
         * while the library updates only the named items and can animate them.
         */
        public final void notifyItemChanged(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }
    }

    public abstract static class LayoutManager {
        public RecyclerView recyclerView;
    }

    public static class ItemAnimator {
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
