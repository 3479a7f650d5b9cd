/*
 * Uncaught-exception handler that chains onto whichever handler was the default when it was
 * constructed. It tries to save a crash report file and then always passes the exception on. It
 * must be constructed before it is installed with Thread.setDefaultUncaughtExceptionHandler, or
 * previous would not be the earlier handler.
 */
package crash;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

import prefs.PrefsWriter;

/**
 * Keeps the report of an uncaught exception in externalCacheDir/logs/, where bug reporting sends
 * logs from, when "bug_reporting" is on; then hands the exception on to the previous handler.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    public final Context context;
    public final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Context context) {
        this.context = context;
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            File dir = new File(context.getExternalCacheDir(), "logs");
            // If prefs is not loaded yet, the report is written anyway, and a missing
            // bug_reporting key also counts as on. The folder is created when needed, and if that
            // fails nothing is written.
            if ((PrefsWriter.prefs == null || PrefsWriter.getBoolean("bug_reporting", true)) && (dir.isDirectory() || dir.mkdirs())) {
                // Each crash gets its own file, named crash_ plus the millisecond time plus .txt.
                try (PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash_" + System.currentTimeMillis() + ".txt")))) {
                    writer.println("Thread: " + thread.getName());
                    // try-with-resources closes the writer, so the trace is flushed to the file
                    // before the exception is handed on.
                    throwable.printStackTrace(writer);
                }
            }
        } catch (Exception ignored) {
            // The report is lost, but the crash still reaches the previous handler.
        }
        // With no earlier handler, the exception ends here once the report is written.
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
