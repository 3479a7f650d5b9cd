package ye.mtit.yfw.service.jobs;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.net.Uri;
import android.view.View;

import tasks.AppExecutors;

/**
 * Static fields carry the caller's progress view, listener and file into the job, so they must be
 * set before job 12 is scheduled.
 */
public class ImportCustomFilterJob extends JobService {

    public static View progressView;
    public static FilterImportListener listener;
    public static Uri fileUri;
    public static boolean importing;

    public ImportCustomFilterTask importTask;

    @Override
    public final boolean onStartJob(JobParameters params) {
        if (params.getJobId() == 12) {
            importing = true;
            progressView.setVisibility(View.VISIBLE);
            importTask = new ImportCustomFilterTask(this, params);
            AppExecutors.TaskExecutor executor = new AppExecutors.TaskExecutor();
            executor.setMode(1);
            executor.execute(importTask);
            // Returning true keeps the job running while the import task works on another thread;
            // the task ends it with jobFinished.
            return true;
        }
        // Other ids have no work left, so they end here.
        return false;
    }

    @Override
    public final boolean onStopJob(JobParameters jobParameters) {
        // A stop flags the task so its read loop ends at the next line; the task's onCancelled then
        // reports the result to the listener once.
        importing = false;
        progressView.setVisibility(View.GONE);
        if (importTask != null) {
            importTask.cancelled = true;
        }
        return false;
    }


    public interface FilterImportListener {
        void importFinished(Boolean result);

        void importProgress(String progress);
    }
}
