/*
 * A check box that pads itself by 10 dp on every side. The pixel sizes are computed from the
 * display density once and kept in static fields that every instance shares.
 */
package ye.mtit.yfw.util.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

public class PaddedCheckBox extends AppCompatCheckBox {
    public static int minSize;
    public static int padding;

    public PaddedCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);

        // A minSize of 0 means nothing is cached yet. The +0.5f rounds to the nearest pixel: at
        // density 2.75, 40 dp gives 110 and 10 dp gives 27.5, which rounds to 28.
        if (minSize == 0) {
            minSize = (int) (40 * getResources().getDisplayMetrics().density + 0.5f);
            padding = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);
        }

        setPadding(padding, padding, padding, padding);
    }

    public PaddedCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (minSize == 0) {
            minSize = (int) (40 * getResources().getDisplayMetrics().density + 0.5f);
            padding = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);
        }

        setPadding(padding, padding, padding, padding);
    }
}
