package app.pkg;

import java.util.concurrent.ThreadFactory;

public final class BackgroundThreadFactory implements ThreadFactory {

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thr = new Thread(runnable, "Background executor service");
        thr.setPriority(Thread.MAX_PRIORITY);
        // Daemon threads never keep the process alive at exit.
        thr.setDaemon(true);
        return thr;
    }
}
