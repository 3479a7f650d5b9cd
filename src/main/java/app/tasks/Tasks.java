package app.tasks;

// The background executor of tasks.DnsTaskUtil, under the name some callers import.
public class Tasks extends tasks.DnsTaskUtil {
}
