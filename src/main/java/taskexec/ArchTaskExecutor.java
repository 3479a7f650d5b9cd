package taskexec;

public final class ArchTaskExecutor extends androidx.arch.core.executor.TaskExecutor {
  /**
   * Volatile so that a thread skipping the lock in getInstance() never sees a partly built
   * instance.
   */
  public static volatile ArchTaskExecutor instance = null;
  public final MainThreadHandler delegate = new MainThreadHandler();
  public static final DelegatingExecutor mainThreadExecutor = new DelegatingExecutor();

  public static ArchTaskExecutor getInstance() {
    if (instance != null) {
      return instance;
    }
    // Checked again under the lock so racing first callers create only one instance.
    synchronized (ArchTaskExecutor.class) {
      if (instance == null) {
        instance = new ArchTaskExecutor();
      }
    }
    return instance;
  }

  @Override
  public final void postToMainThread(Runnable runnable) {
    delegate.post(runnable);
  }

  @Override
  public final boolean isMainThread() {
    return delegate.isMainThread();
  }
}
