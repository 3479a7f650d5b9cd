package filter;

import java.util.ArrayList;

import app.filter.FilterRule;

/**
 * The stored filter lists (table FilterList).
 */
public interface FilterDao {

    // A new list each call, which callers may change.
    ArrayList<FilterRule> getAll();

    void delete(String id);

    // Adds the lists or replaces the stored ones with the same id.
    void insert(FilterRule... rules);
}
