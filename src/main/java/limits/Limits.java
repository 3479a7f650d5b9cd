/*
 * Holds Limiter, a background executor whose setLimit passes the cap to setPoolSize.
 */
package limits;

import tasks.AppExecutors;

/**
 * Executors with a cap on how many tasks run at once.
 */
public final class Limits {

    // The app's task executor, with the cap given as a limit.
    public static class Limiter extends AppExecutors.BackgroundExecutor {
        public final void setLimit(int limit) {
            setPoolSize(limit);
        }
    }
}
