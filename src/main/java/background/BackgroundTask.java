package background;

// tasks.BackgroundTask under the name some callers import.
public abstract class BackgroundTask extends tasks.BackgroundTask {
}
