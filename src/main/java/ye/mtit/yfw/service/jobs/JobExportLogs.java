/*
 * Exports the stored connection logs to a text file in the background and reports the outcome in a
 * notification. For job 403, onStartJob builds an anonymous task that reads log entries from the
 * database, formats a line for each app followed by one line per connection, and writes the text
 * to the file named in the static exportOptions, which must be set before the job runs. Completion
 * and cancellation both go through onExportFinished, which posts the notification, broadcasts an
 * action and ends the job. onStopJob only flags the task, so its loops stop and the file is not
 * written.
 */
package ye.mtit.yfw.service.jobs;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import tasks.BackgroundTask;

import androidx.core.app.NotificationCompat;

import export.ExportOptions;

import helpers.FileUtils;

import app.log.dao.AppLogConnection;
import app.log.dao.LogEntry;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.locale.LocaleManager;

import text.EnumNames;

import app.notify.NotificationHelper;

import tasks.AppExecutors;

import ye.mtit.yfw.R;
import ye.mtit.yfw.app.App;
import ye.mtit.yfw.database.DatabaseChooser;
import ye.mtit.yfw.ui.activity.ExportLogsActivity;

public class JobExportLogs extends JobService {

    /**
     * Set by the caller before the job runs; days, source and file are read from it on the worker
     * thread while the export runs.
     */
    public static ExportOptions exportOptions;
    /**
     * Kept so onStopJob can flag the running task; it stays null until a job with id 403 starts.
     */
    public BackgroundTask exportTask;

    @Override
    public final boolean onStartJob(final JobParameters params) {
        LocaleManager.applyLocale(this);
        if (params.getJobId() == 403) {
            exportTask = new BackgroundTask() {
                @Override
                public Object doInBackground() {
                    // Cutoff is local midnight of the first of the chosen days, today counted as
                    // one; days = 3 run on the 10th gives the 8th at 00:00, days = 1 today's.
                    Calendar cal = Calendar.getInstance();
                    cal.set(Calendar.HOUR_OF_DAY, 0);
                    cal.set(Calendar.MINUTE, 0);
                    cal.set(Calendar.SECOND, 0);
                    cal.set(Calendar.MILLISECOND, 0);
                    // Calendar.add rolls across month and year ends, so the cutoff stays on a day
                    // boundary even when the window spans the start of a month.
                    cal.add(Calendar.DATE, 1 - exportOptions.days);

                    Context context = JobExportLogs.this;
                    PackageManager pm = context.getPackageManager();
                    StringBuilder logsStr = new StringBuilder();
                    // Connection times are epoch milliseconds, shown as year/month/day and a
                    // 24-hour clock in the default time zone.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
                    List<LogEntry> logs;
                    // -200 selects the logs of all apps; 0 days exports everything
                    if (exportOptions.source == -200) {
                        logs = DatabaseChooser.getInstance(context).getLogDao()
                                .findLogsSince(exportOptions.days == 0
                                        ? exportOptions.days
                                        : cal.getTimeInMillis());
                    } else {
                        logs = DatabaseChooser.getInstance(context).getLogDao()
                                .findLogsByUidSince(exportOptions.source,
                                        exportOptions.days == 0
                                                ? exportOptions.days
                                                : cal.getTimeInMillis());
                    }
                    // Each entry becomes one app line: the package names (or the bare uid when the
                    // system maps none), the uid in parentheses, the destination and, for a record
                    // that is not enabled, a BLOCKED marker with the reason, where reason 0 prints
                    // as UNKNOWN.
                    for (LogEntry logEntry : logs) {
                        // The flag is checked on each entry so that a stop ends the export
                        // quickly; the partial text is then never written.
                        if (cancelled) {
                            break;
                        }
                        String str = String.valueOf(logEntry.record.uid);
                        // getPackagesForUid returns null when no package belongs to the uid, so
                        // the number itself is kept as the label.
                        String[] pkgs = pm.getPackagesForUid(logEntry.record.uid);
                        if (pkgs != null) {
                            str = Arrays.toString(pkgs);
                        }
                        logsStr.append(str)
                                .append(" (")
                                .append(logEntry.record.uid)
                                .append(") -> ")
                                .append(logEntry.record.destination)
                                .append(logEntry.record.enabled ? "" : " (BLOCKED/R:" + (logEntry.record.blockedReason == 0 ? "Unknown" : EnumNames.blockedReasonName(logEntry.record.blockedReason)).toUpperCase() + ")")
                                .append("\n");
                        // Reverses the entry's own connections list in place, so the connection
                        // lines come out in the opposite of the order the DAO returned.
                        Collections.reverse(logEntry.connections);
                        for (AppLogConnection connectionItem : logEntry.connections) {
                            if (cancelled) {
                                break;
                            }
                            logsStr.append("\u2319 ")
                                    .append(formatter.format(new Date(connectionItem.time)))
                                    .append("\t")
                                    .append(connectionItem.getAddress())
                                    .append("\n");
                        }
                    }
                    // A cancelled export never calls writeFile.
                    if (!cancelled) {
                        FileUtils.writeFile(App.getInstance()
                                , exportOptions.file, logsStr.toString());
                    }
                    // This Boolean goes to onPostExecute; it is true only when both loops ran to
                    // the end and the write was called.
                    return !cancelled;
                }

                // This is the single end path for success, failure and cancellation. Because it
                // ends the job with jobFinished, every path out of the task reaches it.
                public void onExportFinished(Boolean result) {
                    JobExportLogs context = JobExportLogs.this;
                    NotificationCompat.Builder notification = NotificationHelper.createNotificationBuilder(context
                            , "log_export"
                            , context.getString(R.string.export_logs)
                            , ""
                            , ""
                            , 3
                    );
                    notification.setContentTitle(context.getString(R.string.export_logs));
                    String contentStr;
                    // onPostExecute passes the Boolean returned by doInBackground, and onCancelled
                    // passes false.
                    if (result) {
                        String exportPath = null;
                        // If the path lookup throws or returns null, the plain "logs exported"
                        // text is shown instead of a message with a location.
                        try {
                            exportPath = FileUtils.getPath(App.getInstance(), exportOptions.file);
                        } catch (Exception e) {
                            // no readable path, a generic message is shown
                        }
                        if (exportPath == null) {
                            contentStr = context.getString(R.string.logs_exported);
                        } else {
                            String shownPath = null;
                            try {
                                shownPath = FileUtils.getPath(App.getInstance(), exportOptions.file);
                            } catch (Exception e) {
                                // shown as null
                            }
                            contentStr = context.getString(R.string.logs_exported_to,
                                    shownPath);
                        }
                    } else {
                        contentStr = context.getString(R.string.logs_exported_error);
                    }
                    NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                    bigTextStyle.bigText(contentStr);
                    notification.setStyle(bigTextStyle);
                    // Tapping the notification opens ExportLogsActivity.
                    notification.mContentIntent = NotificationHelper.createActivityPendingIntent(context, ExportLogsActivity.class);

                    // Using the current time as the id gives each export its own notification
                    // instead of replacing the previous one; the int cast keeps only the low 32
                    // bits.
                    NotificationHelper.notifyIfPermitted(context,
                            notification.build(),
                            (int) System.currentTimeMillis());

                    // The broadcast is sent after failures and cancellations too, so any receiver
                    // for this action hears about every finished run.
                    context.sendBroadcast(new Intent("ye.mtit.yfwlogs_exported_action"));
                    // false tells the system not to reschedule this job.
                    context.jobFinished(params, false);
                }

                @Override
                public void onPostExecute(Object result) {
                    onExportFinished((Boolean) result);
                }

                @Override
                public void onCancelled() {
                    onExportFinished(false);
                }
            };
            AppExecutors.TaskExecutor executor = new AppExecutors.TaskExecutor();
            executor.setMode(1);
            executor.execute(exportTask);
        }
        return true;
    }

    @Override
    public final boolean onStopJob(JobParameters jobParameters) {
        if (exportTask != null) {
            // Only raises the flag; the loops notice it at their next check.
            exportTask.cancelled = true;
        }
        // false tells the system not to retry the stopped export.
        return false;
    }

}
