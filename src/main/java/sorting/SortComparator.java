package sorting;

import java.util.Comparator;

import blocklist.FilterList;

/**
 * Orders picked by case number. 1: DNS servers in id order, so the built-in ones keep the order
 * their ids give and custom ones (ids from their creation time) follow, oldest first.
 */
public final class SortComparator implements Comparator<Object> {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (kind) {
            case 1:
                return Long.compare(((FilterList) a).id, ((FilterList) b).id);
            default:
                throw new IllegalArgumentException("SortComparator case " + kind);
        }
    }
}
