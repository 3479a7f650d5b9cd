package tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.pkg.BackgroundThreadFactory;

/**
 * The app's background executor. A BackgroundExecutor runs its work on a shared pool of daemon
 * threads unless it is given threads of its own, as the database holder's one-thread executor is.
 */
public class AppExecutors {

    public static final ExecutorService shared = Executors.newCachedThreadPool(new BackgroundThreadFactory());

    public static class BackgroundExecutor implements Executor {

        public ExecutorService executor;

        // Tasks queued on n threads; with 1 they run one after another in order.
        public final void setThreadCount(int threads) {
            executor = Executors.newFixedThreadPool(threads, new BackgroundThreadFactory());
        }

        public final void setPoolSize(int threads) {
            setThreadCount(threads);
        }

        // Mode 1 gives the task a thread of its own instead of the shared pool.
        public final void setMode(int mode) {
            if (mode == 1) {
                setThreadCount(1);
            }
        }

        @Override
        public final void execute(Runnable runnable) {
            (executor != null ? executor : shared).execute(runnable);
        }
    }

    public static class TaskExecutor extends BackgroundExecutor {
    }
}
