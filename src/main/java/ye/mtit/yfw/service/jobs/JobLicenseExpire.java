/*
 * Reschedules job 402 for the next 14:00 local time, with a three-hour deadline after that,
 * whatever id it was started with. It returns false because nothing else runs. Scheduling is
 * skipped below API 23.
 */
package ye.mtit.yfw.service.jobs;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.os.Build;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class JobLicenseExpire extends JobService {
    @Override
    public final boolean onStartJob(JobParameters params) {
        ComponentName componentName = new ComponentName(this, JobLicenseExpire.class);
        Calendar cal = Calendar.getInstance();
        // At 14:00 or later the target moves to the next day. A run at 15:10 gives a delay of 22 h
        // 50 min, and a run at 09:00 gives 5 h.
        if (cal.get(Calendar.HOUR_OF_DAY) >= 14) {
            cal.add(Calendar.DATE, 1);
        }
        cal.set(Calendar.HOUR_OF_DAY, 14);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        long nextTime = cal.getTimeInMillis() - new Date().getTime();
        JobInfo.Builder builder = new JobInfo.Builder(402, componentName);
        builder.setMinimumLatency(nextTime);
        builder.setOverrideDeadline(nextTime + TimeUnit.HOURS.toMillis(3));
        if (Build.VERSION.SDK_INT >= 23) {
            JobScheduler jobScheduler = getSystemService(JobScheduler.class);
            jobScheduler.schedule(builder.build());
        }
        return false;
    }

    @Override
    public final boolean onStopJob(JobParameters jobParameters) {
        return false;
    }
}
