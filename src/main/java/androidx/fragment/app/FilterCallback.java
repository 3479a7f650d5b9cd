/*
 * One object serving as stream predicate, search close listener and policy page callback: kind 6
 * groups lists by category, 9 matches apps by name, 10 picks custom DNS servers to keep, 7
 * restores the logs home icon.
 */
package androidx.fragment.app;

import androidx.appcompat.widget.SearchView;

import com.annimon.stream.function.Predicate;

import app.filter.FilterRule;

/**
 * Stream filter and callback dispatcher: kind selects what it does with target; other kinds keep
 * nothing. Kind 8 is the first-launch policy page's callback: target is the button that its
 * checkbox enables.
 */
public final class FilterCallback implements Predicate<Object>, SearchView.OnCloseListener, app.firstlaunch.PolicyFragment.Callback {
    public final Object target;
    public final int kind;

    public FilterCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final boolean test(Object item) {
        switch (kind) {
            case 6:
                // The shown lists of the category target (FiltersLoader's grouping).
                FilterRule rule = (FilterRule) item;
                // Hidden lists never pass; target is the category and must not be null, and a rule
                // with a null category never matches.
                return rule.visible && target.equals(rule.category);
            case 9: {
                // Logs search: the apps whose name holds the search text (target is the
                // LogsLoadTask).
                app.apps.AppInfo app = (app.apps.AppInfo) item;
                // Only the app name is lowercased here, so the search text is expected already in
                // lower case; an app without a name never matches.
                return app.name != null && app.name.toLowerCase().contains(((app.list.LogsLoadTask) target).adapter.searchText);
            }
            case 10: {
                // The custom DNS servers that stay saved when target is deleted; the built-in ones
                // are not saved.
                blocklist.FilterList server = (blocklist.FilterList) item;
                // Example: with custom servers A and B and target A, only B passes.
                return server.origin == blocklist.FilterList.ListOrigin.Custom && !server.equals(target);
            }
            default:
                return false;
        }
    }

    @Override
    public final boolean onClose() {
        if (kind == 7) {
            // Logs screen: closing the search brings the home icon back; the view closes itself.
            ((ye.mtit.yfw.ui.activity.LogsActivity) target).setHomeUpEnabled(true);
        }
        // Always false, so the SearchView still runs its own close handling after the icon is
        // restored.
        return false;
    }
}
