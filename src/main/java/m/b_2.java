package m;

import taskexec.DelegatingExecutor;
import taskexec.MainThreadHandler;

public final class b_2 extends androidx.activity.result.c_2 {
  /**
   * Volatile so that a thread skipping the lock in B() never sees a partly built instance.
   */
  public static volatile b_2 i = null;
  public final MainThreadHandler h = new MainThreadHandler();
  public static final DelegatingExecutor j = new DelegatingExecutor();

  public static b_2 B() {
    if (i != null) {
      return i;
    }
    // Checked again under the lock so racing first callers create only one instance.
    synchronized (b_2.class) {
      if (i == null) {
        i = new b_2();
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
