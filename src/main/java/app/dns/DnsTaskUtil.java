package app.dns;

// The background executor of tasks.DnsTaskUtil, under the name some callers import.
public class DnsTaskUtil extends tasks.DnsTaskUtil {
}
