package sorting;

import java.util.Comparator;

import app.apps.AppInfo;
import blocklist.FilterList;

import ye.mtit.yfw.ui.activity.LogsActivity;

/**
 * Orders picked by case number. 1: apps by name, ignoring case; 2: DNS server scopes by their code (Public first),
 * 3: the logs screen's filters by their code.
 */
public final class TypeComparator implements Comparator<Object> {
    public final int kind;

    public TypeComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (kind) {
            case 1:
                return ((AppInfo) a).name.compareToIgnoreCase(((AppInfo) b).name);
            case 2:
                return Integer.compare(((FilterList.ListScope) a).code, ((FilterList.ListScope) b).code);
            case 3:
                // The logs screen's filters by their code.
                return Integer.compare(((LogsActivity.ConnectionFilter) a).code, ((LogsActivity.ConnectionFilter) b).code);
            default:
                throw new IllegalArgumentException("TypeComparator case " + kind);
        }
    }
}
