/*
 * Wraps one filter list's id and its regular-expression Pattern. equals and hashCode use the id
 * alone, so in a set or map two instances with the same id but different patterns count as one.
 */
package app.matching;

import java.util.regex.Pattern;

/**
 * The compiled hosts pattern of one filter list. Equal by filter id, so a recompiled list
 * replaces its old entry.
 */
public final class CompiledFilter {

    public final String filterId;
    public final Pattern pattern;

    public CompiledFilter(String filterId, Pattern pattern) {
        this.filterId = filterId;
        this.pattern = pattern;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompiledFilter && filterId.equals(((CompiledFilter) o).filterId);
    }

    @Override
    public int hashCode() {
        return filterId.hashCode();
    }
}
