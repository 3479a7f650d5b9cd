package taskexec;

import java.util.concurrent.Executor;

import m.b_2;

public final class DelegatingExecutor implements Executor {
  @Override
  public final void execute(Runnable command) {
    // Each command goes to the shared instance from B(); this executor keeps no state.
    b_2.B().A(command);
  }
}
