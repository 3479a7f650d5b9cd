/*
 * Traversal step whose behaviour depends on kind and on the types of the two stored objects. As a
 * consumer, kind 1 takes each fetched YfwFilter, merges its added and removed domains into the
 * stored domain set, and saves a FilterRule through FilterRepository. Any other kind gathers the
 * collection members that belong to a category name into a FiltersActivity.FilterCategory. As a
 * step, iterate treats the target as an ItemList and the serializable as an Integer index, then
 * walks the holder's list through an ArrayFilter.
 */
package app.functions;

import androidx.fragment.app.FilterCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.net.FilterFetcher;
import core.Registry;
import app.filter.FilterRule;
import repository.FilterRepository;
import com.annimon.stream.Stream;
import storage.DomainStore;
import text.LocalizedText;
import text.Strings;
import traversal.Element;
import traversal.Traversal;
import ye.mtit.yfw.entity.json.YfwFilter;
import ye.mtit.yfw.ui.activity.FiltersActivity;

public final class FilterSyncTask implements Traversal.Step {
    public final int kind;
    public final Object target;
    public final Serializable list;

    public final void accept(Object value) {
        Serializable serializable = this.list;
        switch (kind) {
            case 1:
                FilterFetcher.FilterParseTask callback = (FilterFetcher.FilterParseTask) target;
                ArrayList filters = (ArrayList) serializable;
                YfwFilter yfwFilter = (YfwFilter) value;
                FilterFetcher filterSync = callback.fetcher;
                if (filterSync.updateDomains) {
                    List<String> domains = yfwFilter.getDomains();
                    List<String> removed_domains = yfwFilter.getRemoved_domains();
                    // The stored set is loaded only when there is something to add or remove.
                    // Otherwise a new empty set is used, both loops do nothing, and nothing is
                    // saved.
                    HashSet domainSet = domains.size() > 0 || removed_domains.size() > 0 ? DomainStore.load(yfwFilter.getId()) : new HashSet();
                    boolean changed = false;
                    for (int i2 = 0; i2 < domains.size(); i2++) {
                        // Each entry is trimmed and lower-cased first, so " Foo.Test " and
                        // "foo.test" count as the same domain. changed becomes true only when the
                        // set actually gains or loses an entry.
                        if (domainSet.add(domains.get(i2).trim().toLowerCase())) {
                            changed = true;
                        }
                    }
                    for (int i3 = 0; i3 < removed_domains.size(); i3++) {
                        if (domainSet.remove(removed_domains.get(i3).trim().toLowerCase())) {
                            changed = true;
                        }
                    }
                    // Saving only on change avoids rewriting the store when every domain was
                    // already present or already absent.
                    if (changed) {
                        DomainStore.save(yfwFilter.getId(), domainSet);
                    }
                }
                // A filter with an empty name or description is not saved, but the domain updates
                // above have already been applied.
                if (Strings.isEmpty(yfwFilter.getName().toString()) || Strings.isEmpty(yfwFilter.getDescription().toString())) {
                    return;
                }
                FilterRule entry = new FilterRule(yfwFilter.getId(), LocalizedText.resolve(yfwFilter.getName()), LocalizedText.resolve(yfwFilter.getDescription()), yfwFilter.getLast_updated(), true, false, yfwFilter.isVisible(), LocalizedText.resolve(yfwFilter.getHead_category()));
                // Matching uses FilterRule.equals. For a known filter, the existing notify and
                // enabled values replace the freshly built ones, so the local state survives a
                // sync.
                if (filters.contains(entry)) {
                    FilterRule existing = (FilterRule) filters.get(filters.indexOf(entry));
                    entry.notifyEnabled = existing.notifyEnabled;
                    entry.enabled = existing.enabled;
                }
                FilterRepository.getInstance(filterSync.context).save(filterSync.context, entry);
                return;
            default:
                Collection collection = (Collection) target;
                ArrayList groups = (ArrayList) serializable;
                String category = (String) value;
                // Keeps only the members that FilterCallback accepts for this category, and a
                // category with no members is left out of groups.
                ArrayList matching = (ArrayList) Stream.of(collection).filter(new FilterCallback(category, 6))
                        .toList();
                if (!matching.isEmpty()) {
                    groups.add(new FiltersActivity.FilterCategory(category, matching));
                }
        }
    }

    @Override
    public final Iterator iterate(Element element) {
        ItemList owner = (ItemList) this.target;
        Integer num = (Integer) this.list;
        ItemListHolder holder = (ItemListHolder) element;
        // Calling getClass throws NullPointerException when the target is null, before the
        // registry is reached.
        owner.getClass();
        Registry registry = Registry.getInstance();
        // Iterates the holder's list restricted to the registry's default type and keeps only the
        // arrays that ArrayFilter accepts for the owner at the stored index.
        return holder
                .getList()
                .iterateTyped(holder, registry.defaultType, new ArrayFilter(owner, num));
    }

    public FilterSyncTask(Object obj, Serializable serializable, int i) {
        this.kind = i;
        this.target = obj;
        this.list = serializable;
    }
}
