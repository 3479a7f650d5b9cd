/*
 * Holds a host, an app uid and an isNew flag; equals and hashCode use only host and uid, so two
 * entries that differ only in isNew count as one in a set or map.
 */
package app.model;

import java.util.Objects;

/**
 * A host recently blocked by a filter list, for the list's notification. The same host for the
 * same app is one entry.
 */
public final class RecentEntry {

    public final String host;
    public final int uid;
    public final boolean isNew;

    public RecentEntry(String host, int uid, boolean isNew) {
        this.host = host;
        this.uid = uid;
        this.isNew = isNew;
    }

    @Override
    public boolean equals(Object o) {
        // Objects.equals lets a null host match another null host instead of throwing.
        return o instanceof RecentEntry && uid == ((RecentEntry) o).uid && Objects.equals(host, ((RecentEntry) o).host);
    }

    @Override
    public int hashCode() {
        return Objects.hash(host, uid);
    }
}
