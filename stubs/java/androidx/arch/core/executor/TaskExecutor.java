// Stands in for androidx.arch.core.executor.TaskExecutor: postToMainThread posts to the main
// thread, isMainThread tells whether this is it.
package androidx.arch.core.executor;

/**
 * Lacks the library's executeOnDiskIO and executeOnMainThread.
 */
public abstract class TaskExecutor {

    public abstract void postToMainThread(Runnable runnable);

    public abstract boolean isMainThread();
}
