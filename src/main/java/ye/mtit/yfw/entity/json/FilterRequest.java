package ye.mtit.yfw.entity.json;

/**
 * Body of POST filters: the version the app has ("1" for none), the page wanted and its size.
 */
public final class FilterRequest {
    public String version;
    public String appAgent;
    public int page;
    public int limit;
    public boolean includeDomains;

    public void setVersion(String version) {
        this.version = version;
    }

    public void setAppAgent(String appAgent) {
        this.appAgent = appAgent;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setIncludeDomains(boolean includeDomains) {
        this.includeDomains = includeDomains;
    }
}
