/*
 * One predicate for two stream filters, chosen by kind; any kind other than 7 behaves as 6.
 */
package app.func;

import com.annimon.stream.function.Predicate;

import org.xbill.DNS.ARecord;

/**
 * Predicate chosen by kind: 6 keeps the A records of a DNS answer (ListDns); 7 keeps the
 * installed packages that carry an application, whose uid the apps list reads (PackageUtils).
 */
public final class PackageFlagFilter implements Predicate {
    public final int kind;

    public PackageFlagFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object value) {
        switch (kind) {
            case 7:
                // A package without applicationInfo is dropped; reading its uid later would hit
                // null.
                return ((android.content.pm.PackageInfo) value).applicationInfo != null;
            case 6:
            default:
                return value instanceof ARecord;
        }
    }
}
