/*
 * Outcome of one parsed filter page: completion, version change and paging position.
 */
package app.net;

public final class FilterResult {
    public boolean done = false, versionChanged = false;
    public int page = 1, totalPages = 1;
}
