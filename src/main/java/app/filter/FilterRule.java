package app.filter;

/**
 * A filter list: one row of table FilterList. Two rules are equal when their ids are, as a sync
 * finds the stored copy of a list by id.
 */
public class FilterRule {
    public String id;
    public String name;
    public String desc;
    public long lastUpdate;
    public boolean enabled;
    public boolean notifyEnabled;
    public boolean visible;
    public String category;
    // Number of domains in the list (column amount).
    public int count;
    public boolean expanded;

    public FilterRule() {
    }

    public FilterRule(String id, String name, String desc, long lastUpdate, boolean enabled, boolean notifyEnabled,
                      boolean visible, String category) {
        this.id = id;
        this.name = name;
        this.desc = desc;
        this.lastUpdate = lastUpdate;
        this.enabled = enabled;
        this.notifyEnabled = notifyEnabled;
        this.visible = visible;
        this.category = category;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FilterRule && id != null && id.equals(((FilterRule) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
