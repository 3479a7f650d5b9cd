/*
 * Predicate over custom rule strings where kind chooses the test; kind 6 keeps plain domain names.
 */
package hosts;

import android.util.Patterns;

import com.annimon.stream.function.Predicate;

/**
 * Predicate dispatcher: kind selects the test. Other kinds keep nothing.
 */
public final class DomainFilter implements Predicate<String> {
    public final int kind;

    public DomainFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(String item) {
        switch (kind) {
            case 6:
                // The custom rules that are domain names: no address, no wildcard.
                return Patterns.DOMAIN_NAME.matcher(item).matches() && !Patterns.IP_ADDRESS.matcher(item).matches();
            default:
                return false;
        }
    }
}
