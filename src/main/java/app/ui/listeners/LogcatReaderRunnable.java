/*
 * Fills the LogcatActivity with log text from a background thread: it first posts the app's own
 * logs from LogUtils, then runs logcat and posts each kept line as its own LogLineAdder on the UI
 * thread.
 */
package app.ui.listeners;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import logs.LogUtils;

import ye.mtit.yfw.ui.activity.LogcatActivity;

public final class LogcatReaderRunnable implements Runnable {
    public final LogcatActivity activity;

    public LogcatReaderRunnable(LogcatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        String readLine;
        Process exec = null;
        try {
            // -d makes logcat dump the current buffer and exit, so readLine reaches null and the
            // loop ends; -v time prefixes each line with a timestamp.
            exec = Runtime.getRuntime().exec("logcat -d -v time ");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(exec.getInputStream()));
            String logs = LogUtils.getLogs();
            // Views may be changed only on the main thread, and the stored logs are posted before
            // any logcat line.
            this.activity.runOnUiThread(new LogLineAdder(this.activity, logs));
            while (true) {
                readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                // Skip info-level lines.
                if (!readLine.contains("I/")) {
                    this.activity.runOnUiThread(new LogLineAdder(this.activity, readLine));
                }
            }
        } catch (IOException e) {
            // A read failure ends the loop early; lines already posted stay shown.
            e.printStackTrace();
        } finally {
            // Ends the child on every run; destroy also closes its streams, and so the reader's.
            if (exec != null) exec.destroy();
        }
    }
}
