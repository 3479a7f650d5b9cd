/*
 * A three-state image toggle that shows CHECKED, UNCHECKED or MIXED by setting a drawable level. A
 * tap advances the state along a fixed cycle. setCheckState instead works the state out from a
 * list of filter rules by their enabled flags. Each method here that changes the state then calls
 * updateImage, so the picture follows the field.
 */
package ye.mtit.yfw.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import handlers.ListenerHolder;

import app.filter.FilterRule;

import java.util.List;

import ye.mtit.yfw.ui.activity.FiltersActivity;

public class AllowDenyCheckbox extends AppCompatImageView implements View.OnClickListener {
    /**
     * Starts as MIXED, so a freshly built box shows level 3 until a click or setCheckState changes
     * it.
     */
    public CheckState checkState = CheckState.MIXED;
    public CheckStateListener listener;

    public AllowDenyCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Registers the view as its own click handler, so taps reach onClick and cycle the state.
        super.setOnClickListener(this);
        updateImage();
    }

    public AllowDenyCheckbox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        super.setOnClickListener(this);
        updateImage();
    }

    /**
     * Maps CHECKED to level 1, UNCHECKED to 2 and MIXED to 3; which picture appears depends on how
     * the drawable handles these levels.
     */
    public final void updateImage() {
        switch (checkState) {
            case CHECKED:
                setImageLevel(1);
                break;

            case UNCHECKED:
                setImageLevel(2);
                break;

            case MIXED:
                setImageLevel(3);
                break;

            default:
                // Reached only if a constant is added to CheckState without a matching case here.
                throw new IllegalStateException("Unexpected value: " + checkState);
        }
    }

    @Override
    public final void onClick(View view) {
        // The cycle is CHECKED to UNCHECKED, UNCHECKED to MIXED and MIXED back to CHECKED, so
        // three taps return to the starting state.
        switch (checkState) {
            case CHECKED:
                checkState = CheckState.UNCHECKED;
                break;

            case UNCHECKED:
                checkState = CheckState.MIXED;
                break;

            case MIXED:
                checkState = CheckState.CHECKED;
                break;
        }
        updateImage();

        if (listener != null) {
            ((FiltersActivity.CategoryAdapter) ((ListenerHolder) listener).adapter).getClass();
        }
    }

    public CheckState getCheckState() {
        return checkState;
    }

    /**
     * Example: rules [enabled, disabled] set hasEnabled and clear allEnabled, giving MIXED;
     * [disabled, disabled] give UNCHECKED.
     */
    public void setCheckState(List<FilterRule> items) {
        boolean hasEnabled = false;
        boolean allEnabled = true;

        for (FilterRule item : items) {
            if (item.enabled) {
                hasEnabled = true;
            } else {
                allEnabled = false;
            }
        }

        // allEnabled is tested first, so an all-enabled list gives CHECKED rather than MIXED; an
        // empty list never clears allEnabled and also gives CHECKED.
        if (allEnabled) {
            checkState = CheckState.CHECKED;
        } else if (hasEnabled) {
            checkState = CheckState.MIXED;
        } else {
            checkState = CheckState.UNCHECKED;
        }
        updateImage();
    }

    public void setOnCheckStateChangedListener(CheckStateListener listener) {
        this.listener = listener;
    }

    public enum CheckState {
        CHECKED,
        UNCHECKED,
        MIXED
    }

    public interface CheckStateListener {
    }
}
