package tasks;

// The background executor of tasks.DnsTaskUtil, under the name some callers import.
public class TaskRunner extends tasks.DnsTaskUtil {
}
