package app.task;

// The background executor of tasks.DnsTaskUtil, under the name some callers import.
public class DnsTaskUtil extends tasks.DnsTaskUtil {

    // Imported by this name (app.net.FilterSync); an import needs the class declared here.
    public static class ClearDnsTask extends tasks.DnsTaskUtil.ClearDnsTask {
    }
}
