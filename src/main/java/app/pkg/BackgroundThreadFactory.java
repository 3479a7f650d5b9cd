package app.pkg;

import java.util.concurrent.ThreadFactory;

public final class BackgroundThreadFactory implements ThreadFactory {

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thr = new Thread(runnable, "Background executor service");
        // Below normal (on Android the background level), so this work yields to the UI thread.
        thr.setPriority(Thread.NORM_PRIORITY - 1);
        // Daemon threads never keep the process alive at exit.
        thr.setDaemon(true);
        return thr;
    }
}
