package ye.mtit.yfw.service.jobs;

import android.app.job.JobParameters;
import android.view.View;

import tasks.BackgroundTask;

import app.domain.DomainNormalizer;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import ye.mtit.yfw.app.App;

/**
 * Reads the file set in ImportCustomFilterJob line by line and passes each rule that the add button
 * would take (normalized; a wildcard, or an IP or domain of at least 3 chars) to the listener.
 */
public final class ImportCustomFilterTask extends BackgroundTask {
    public final ImportCustomFilterJob job;
    public final JobParameters params;

    public ImportCustomFilterTask(ImportCustomFilterJob job, JobParameters params) {
        this.job = job;
        this.params = params;
    }

    @Override
    public Object doInBackground() {
        if (ImportCustomFilterJob.fileUri != null) {
            try {
                InputStream input = App.getInstance().
                        getContentResolver().
                        openInputStream(ImportCustomFilterJob.fileUri);

                if(input == null) {
                    // A null stream makes the result null, which reaches the listener as null
                    // through onPostExecute.
                    return null;
                }

                try (BufferedReader reader = new BufferedReader(
                        new InputStreamReader(input));) {

                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Cancellation is checked once per line, so a stop takes effect before the
                        // next entry is reported.
                        if(cancelled){
                            break;
                        }
                        String rule = DomainNormalizer.normalize(line);
                        if (rule.length() >= 3 && (rule.contains("*") || DomainNormalizer.isValid(rule))) {
                            ImportCustomFilterJob.listener.importProgress(rule);
                            try {
                                // The 200 ms pause paces progress updates: 50 valid lines take at
                                // least 10 seconds.
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                                ImportCustomFilterJob.listener.importFinished(null);
                            }
                        }
                    }

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // onPostExecute reports the failure on the main thread, which owns the view.
                    return false;
                }

            } catch (IOException e) {
                e.printStackTrace();
                // onPostExecute reports the failure on the main thread, which owns the view.
                return false;
            }

            return !cancelled;
        }
        return !cancelled;
    }

    /**
     * Clears the importing flag, reports the result and hides the progress view; both completion
     * and cancellation end here, on the main thread.
     */
    public void resetImportState(Boolean result) {
        ImportCustomFilterJob.importing = false;
        ImportCustomFilterJob.listener.importFinished(result);
        ImportCustomFilterJob.progressView.setVisibility(View.GONE);
    }

    @Override
    public void onPostExecute(Object result) {
        resetImportState((Boolean) result);
        // The job ends with its task, so the system does not stop it later.
        job.jobFinished(params, false);
    }

    @Override
    public void onCancelled() {
        resetImportState(false);
    }
}
