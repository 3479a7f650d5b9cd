// Stands in for androidx.recyclerview.widget.GridLayoutManager: spanCount columns.
package androidx.recyclerview.widget;

public class GridLayoutManager extends LinearLayoutManager {

    public final int spanCount;

    /**
     * Takes no Context, unlike the library's constructors.
     */
    public GridLayoutManager(int spanCount) {
        super(RecyclerView.VERTICAL);
        this.spanCount = spanCount;
    }
}
