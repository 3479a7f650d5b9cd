package limits;

import tasks.DnsTaskUtil;

/**
 * Executors with a cap on how many tasks run at once.
 */
public final class Limits {

    // The app's task executor, with the cap given as a limit.
    public static class Limiter extends DnsTaskUtil.BackgroundExecutor {
        public final void setLimit(int limit) {
            setPoolSize(limit);
        }
    }
}
