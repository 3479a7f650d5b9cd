package i6;

// The background executor of tasks.DnsTaskUtil, under the name some callers import.
public class DnsTaskUtil extends tasks.DnsTaskUtil {
}
