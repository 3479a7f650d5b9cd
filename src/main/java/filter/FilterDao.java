/*
 * Contract for reading, deleting and upserting FilterList rows; FilterDao_Impl runs each call on
 * the calling thread.
 */
package filter;

import java.util.ArrayList;

import app.filter.FilterRule;

/**
 * The stored filter lists (table FilterList).
 */
public interface FilterDao {

    // A new list each call, which callers may change.
    ArrayList<FilterRule> getAll();

    // The categories of the stored lists, each once (the filter lists screen groups by them).
    ArrayList<String> getCategories();

    /**
     * Removes the row with this id; an id that is not stored changes nothing.
     */
    void delete(String id);

    // Adds the lists or replaces the stored ones with the same id.
    void insert(FilterRule... rules);
}
