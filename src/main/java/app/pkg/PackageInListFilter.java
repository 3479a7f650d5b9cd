/*
 * A Predicate that keeps only the package names found in the list given at construction.
 */
package app.pkg;

import java.util.List;
import java.util.function.Predicate;

// True for the package names that the other list also holds.
public final class PackageInListFilter implements Predicate<String> {

    public final List<String> packages;

    public PackageInListFilter(List<String> packages) {
        this.packages = packages;
    }

    @Override
    public boolean test(String packageName) {
        // List.contains is a linear scan using equals, so each test costs up to the list's length.
        return packages.contains(packageName);
    }
}
