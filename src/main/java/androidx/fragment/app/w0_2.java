package androidx.fragment.app;

import androidx.appcompat.widget.SearchView;

import com.annimon.stream.function.Predicate;

import app.filter.FilterRule;

/**
 * Dispatcher under its minified name (R8 merged these): kind selects what it does with b. Cases
 * are added with the jobs that use them; other kinds keep nothing.
 */
// Kind 8 is the first-launch policy page's callback: b is the button that its checkbox enables.
public final class w0_2 implements Predicate<Object>, SearchView.OnCloseListener, app.firstlaunch.PolicyFragment.Callback {
    public final Object b;
    public final int kind;

    public w0_2(Object b, int kind) {
        this.b = b;
        this.kind = kind;
    }

    @Override
    public final boolean test(Object item) {
        switch (kind) {
            case 6:
                // The shown lists of the category b (FiltersLoader's grouping).
                FilterRule rule = (FilterRule) item;
                return rule.visible && b.equals(rule.category);
            case 9: {
                // Logs search: the apps whose name holds the search text (b is the LogsLoadTask).
                app.apps.AppInfo app = (app.apps.AppInfo) item;
                return app.name != null && app.name.toLowerCase().contains(((app.list.LogsLoadTask) b).adapter.searchText);
            }
            case 10: {
                // The custom DNS servers that stay saved when b is deleted; the built-in ones are
                // not saved.
                blocklist.FilterList server = (blocklist.FilterList) item;
                return server.origin == blocklist.FilterList.ListOrigin.Custom && !server.equals(b);
            }
            default:
                return false;
        }
    }

    @Override
    public final boolean onClose() {
        if (kind == 7) {
            // Logs screen: closing the search brings the home icon back; the view closes itself.
            ((ye.mtit.yfw.ui.activity.LogsActivity) b).setHomeUpEnabled(true);
        }
        return false;
    }
}
