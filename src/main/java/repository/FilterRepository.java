package repository;

import android.content.Context;

import app.filter.FilterRule;
import app.model.FilterManager;

// The stored filter lists, as FilterManager keeps them (in memory and in the database).
public final class FilterRepository {

    public final FilterManager manager;

    public FilterRepository(FilterManager manager) {
        this.manager = manager;
    }

    public static FilterRepository getInstance(Context context) {
        return new FilterRepository(FilterManager.getInstance(context));
    }

    public final void save(Context context, FilterRule rule) {
        manager.saveFilter(context, rule);
    }
}
