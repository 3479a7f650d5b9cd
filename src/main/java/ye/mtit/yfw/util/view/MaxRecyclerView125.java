package ye.mtit.yfw.util.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import util.DeviceUtils;

/**
 * RecyclerView whose measured height is held to 125 dp.
 */
public class MaxRecyclerView125 extends RecyclerView {
    public final Context context;

    public MaxRecyclerView125(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
    }

    public MaxRecyclerView125(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        this.context = context;
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        // AT_MOST spec holding 125 dp converted to pixels for this context.
        int maxHeight = MeasureSpec.makeMeasureSpec(DeviceUtils.dpToPx(context, 125.0), MeasureSpec.AT_MOST);

        // Compares the sizes, not the raw spec ints (an AT_MOST spec is negative), so a smaller
        // given height stays; an unspecified one is capped.
        if (MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED || MeasureSpec.getSize(heightSpec) > MeasureSpec.getSize(maxHeight))
            heightSpec = maxHeight;

        super.onMeasure(widthSpec, heightSpec);
    }
}
