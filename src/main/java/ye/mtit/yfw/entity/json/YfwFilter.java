package ye.mtit.yfw.entity.json;

import java.util.ArrayList;
import java.util.List;

/**
 * One filter list of a filters page. name, description and head_category are objects of texts by
 * language code.
 */
public final class YfwFilter {
    public String id;
    public Object name;
    public Object description;
    public Object head_category;
    public long last_updated;
    public boolean visible;
    public List<String> domains = new ArrayList<>();
    public List<String> removed_domains = new ArrayList<>();

    public String getId() {
        return id;
    }

    public Object getName() {
        return name;
    }

    public Object getDescription() {
        return description;
    }

    public Object getHead_category() {
        return head_category;
    }

    public long getLast_updated() {
        return last_updated;
    }

    public boolean isVisible() {
        return visible;
    }

    public List<String> getDomains() {
        return domains;
    }

    public List<String> getRemoved_domains() {
        return removed_domains;
    }
}
