/*
 * Comparator for the DNS server screen, with kind choosing what is compared; both kinds sort in
 * ascending order.
 */
package ordering;

import java.util.Comparator;

import blocklist.FilterList;

/**
 * Orders of the DNS server list, picked by case number: 1 server categories, 2 servers.
 */
public final class ResultComparator implements Comparator<Object> {
    public final int kind;

    public ResultComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (kind) {
            case 1:
                // Category icons in the order the enum declares them.
                return Integer.compare(((FilterList.Category) a).ordinal(), ((FilterList.Category) b).ordinal());
            case 2:
                // Fastest first by the time the row shows; servers not measured yet (10000) come
                // last.
                return Double.compare(shownTime((FilterList) a), shownTime((FilterList) b));
            default:
                // An unknown kind throws on the first comparison.
                throw new IllegalArgumentException("ResultComparator case " + kind);
        }
    }

    /**
     * The value depends on state: rateLimit for an enabled server, threshold otherwise; an enabled
     * server at 40 sorts before a disabled one at 120.
     */
    public static double shownTime(FilterList server) {
        return server.enabled ? server.rateLimit : server.threshold;
    }
}
