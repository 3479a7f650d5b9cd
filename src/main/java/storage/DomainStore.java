package storage;

import java.util.HashSet;
import java.util.Set;

import prefs.AppPrefs;

/**
 * The domains of each filter list, kept in prefs under the list's id, where FilterManager reads
 * them back to compile the list.
 */
public final class DomainStore {

    public static HashSet<String> load(String filterId) {
        return AppPrefs.getStringSet(filterId);
    }

    public static void save(String filterId, Set<String> domains) {
        AppPrefs.putStringSet(filterId, new HashSet<>(domains));
    }
}
