/*
 * Builds the category adapter for FiltersActivity as a background task. doInBackground reads the
 * categories from the filter DAO and feeds each one to a FilterSyncTask, which also holds
 * FilterManager's filter rules and the output list. It then wraps that list in a CategoryAdapter,
 * and onPostExecute receives the adapter and installs it on the activity.
 */
package ye.mtit.yfw.ui.activity;

import androidx.activity.UpdateAction;

import app.functions.FilterSyncTask;

import app.model.FilterManager;

import app.filter.FilterRule;

import tasks.BackgroundTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import com.annimon.stream.Stream;

import app.pkg.MainThreadRunner;

import prefs.AppPrefs;

import ye.mtit.yfw.database.DatabaseChooser;

public final class FiltersLoader extends BackgroundTask {

    public final FiltersActivity activity;

    @Override
    public final Object doInBackground() {
        ArrayList filterList = new ArrayList();
        FiltersActivity filtersActivity = this.activity;
        ArrayList menuItems = DatabaseChooser.getInstance(filtersActivity).getFilterDao().getCategories();
        Collection<FilterRule> filters = FilterManager.getInstance(filtersActivity).filters.values();
        Stream stream = Stream.of(menuItems);
        // filterList starts empty and goes to the consumer, so the adapter shows only what
        // FilterSyncTask adds while the categories are iterated.
        FilterSyncTask consumer = new FilterSyncTask(filters, filterList, 2);
        while (true) {
            Iterator iterator = stream.iterator();
            if (!iterator.hasNext()) {
                break;
            }
            consumer.accept(iterator.next());
        }
        MainThreadRunner.runOnMainThread(new UpdateAction(this, 12));
        return new FiltersActivity.CategoryAdapter(filtersActivity, filterList, AppPrefs.getFlag(), filtersActivity);
    }

    @Override
    public final void onPostExecute(Object object) {
        // The cast relies on doInBackground returning a CategoryAdapter; the same instance is
        // stored in activity.adapter and set on rulesList.
        FiltersActivity.CategoryAdapter categoryAdapter = (FiltersActivity.CategoryAdapter) object;
        this.activity.adapter = categoryAdapter;
        this.activity.rulesList.setAdapter(categoryAdapter);
    }

    public FiltersLoader(FiltersActivity filtersActivity) {
        super();
        this.activity = filtersActivity;
    }
}
