/*
 * Predicate used when filtering streams on the DNS server screens; the kind fixed at construction
 * picks the test, and target supplies what an item is compared against.
 */
package filter;

import com.annimon.stream.function.Predicate;

import blocklist.FilterList;
import ye.mtit.yfw.util.view.ServerDialog;

/**
 * Stream filters of the DNS server screens, picked by case number.
 */
public final class ServerFilter implements Predicate {
    public final Object target;
    public final int kind;

    public ServerFilter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final boolean test(Object o) {
        switch (kind) {
            case 8:
                // The server the dialog was opened for.
                return ((FilterList) o).id == ((ServerDialog) target).serverId;
            default:
                // An unknown kind throws on the first item instead of returning a result.
                throw new IllegalArgumentException("ServerFilter case " + kind);
        }
    }
}
