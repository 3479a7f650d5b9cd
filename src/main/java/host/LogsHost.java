package host;

/**
 * The screen a LogsAdapter shows its rows on (LogsActivity); the adapter reaches the screen's
 * views through it.
 */
public interface LogsHost {
}
