/*
 * Orders apps by last update time, oldest first.
 */
package app.list;

import java.util.Comparator;

import app.apps.AppInfo;

// Sort mode 1 ("update") of the apps list: the least recently updated first; order 1 reverses it.
public final class AppSortComparator implements Comparator<AppInfo> {
    public final AppsAdapter.AppsFilter filter;

    public AppSortComparator(AppsAdapter.AppsFilter filter) {
        this.filter = filter;
    }

    @Override
    public final int compare(AppInfo a, AppInfo b) {
        // Long.compare avoids the overflow that subtracting two times could cause; equal times
        // compare as 0.
        return Long.compare(a.lastUpdateTime, b.lastUpdateTime);
    }
}
