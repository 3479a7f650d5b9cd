package taskexec;

import java.util.concurrent.Executor;

public final class DelegatingExecutor implements Executor {
  @Override
  public final void execute(Runnable command) {
    // Each command goes to the shared instance from getInstance(); this executor keeps no state.
    ArchTaskExecutor.getInstance().postToMainThread(command);
  }
}
