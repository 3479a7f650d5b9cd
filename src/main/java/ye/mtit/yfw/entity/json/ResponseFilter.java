package ye.mtit.yfw.entity.json;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of POST filters: one page of the lists changed since the app's version, the lists removed
 * since then, and the server's version.
 */
public final class ResponseFilter {
    public boolean success;
    public String version;
    public int domains_count;
    public int page;
    public int total_pages;
    public List<YfwFilter> lists = new ArrayList<>();
    public List<String> removed_lists = new ArrayList<>();

    public boolean isSuccess() {
        return success;
    }

    public String getVersion() {
        return version;
    }

    public int getDomains_count() {
        return domains_count;
    }

    public int getPage() {
        return page;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    public List<YfwFilter> getLists() {
        return lists;
    }

    public List<String> getRemoved_lists() {
        return removed_lists;
    }
}
