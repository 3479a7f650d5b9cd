/*
 * A job list's state when it holds no nodes, telling active from finished by one flag.
 */
package app.coroutines;

/**
 * The state of a job list with no nodes; isActive tells an active job from a finished one.
 */
public final class EmptyState {
    public final boolean isActive;

    public EmptyState(boolean isActive) {
        this.isActive = isActive;
    }
}
