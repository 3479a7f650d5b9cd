/*
 * Predicate over custom rule strings where kind chooses the test; kind 4 keeps rules that hold an
 * asterisk.
 */
package hosts;

import com.annimon.stream.function.Predicate;

/**
 * Predicate dispatcher: kind selects the test. Other kinds keep nothing.
 */
public final class WildcardFilter implements Predicate<String> {
    public final int kind;

    public WildcardFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(String item) {
        switch (kind) {
            case 4:
                // The custom rules with a wildcard.
                return item.contains("*");
            default:
                return false;
        }
    }
}
