package taskexec;

public final class ArchTaskExecutor extends androidx.activity.result.c_2 {
  /**
   * Volatile so that a thread skipping the lock in B() never sees a partly built instance.
   */
  public static volatile ArchTaskExecutor i = null;
  public final MainThreadHandler h = new MainThreadHandler();
  public static final DelegatingExecutor j = new DelegatingExecutor();

  public static ArchTaskExecutor B() {
    if (i != null) {
      return i;
    }
    // Checked again under the lock so racing first callers create only one instance.
    synchronized (ArchTaskExecutor.class) {
      if (i == null) {
        i = new ArchTaskExecutor();
      }
    }
    return i;
  }

  @Override
  public final void A(Runnable runnable) {
    h.post(runnable);
  }

  @Override
  public final boolean C() {
    return h.isMainThread();
  }
}
