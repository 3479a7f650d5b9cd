/*
 * Adapts one object to two callback interfaces, with kind choosing the behavior: kind 6 filters
 * custom rules against the CustomFilterActivity's query, and kind 5 restores the apps screen's
 * home icon when its search closes.
 */
package actions;

import androidx.appcompat.widget.SearchView;

import com.annimon.stream.function.Predicate;

import ye.mtit.yfw.ui.activity.CustomFilterActivity;

/**
 * Dispatcher of the list screens: kind selects what it does with target; other kinds keep
 * nothing.
 */
public final class ActivityAction implements Predicate<String>, SearchView.OnCloseListener {
    /**
     * The screen the chosen kind acts on; its cast type depends on kind, so a mismatched pair
     * throws ClassCastException on the first call.
     */
    public final Object target;
    public final int kind;

    public ActivityAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final boolean test(String item) {
        // Kinds other than 6 reject every item.
        switch (kind) {
            case 6:
                // The custom rules that contain the search text, in any case.
                return item.toLowerCase().contains(((CustomFilterActivity) target).query.toLowerCase());
            default:
                return false;
        }
    }

    @Override
    public final boolean onClose() {
        switch (kind) {
            case 5:
                // Apps screen: closing the search brings the home icon back; false lets the
                // search view close itself.
                ((ye.mtit.yfw.ui.activity.AppsActivity) target).setHomeAsUp(true);
                return false;
            default:
                return false;
        }
    }
}
