/*
 * Reschedules itself as job 401 to run again around the next local midnight, with a ten-hour
 * window after that and a network connection of any type required. It does no other work and
 * returns false at once. Scheduling happens only on API 23 and up, where getSystemService accepts
 * a class.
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

public class JobHousekeeping extends JobService {

    @Override
    public final boolean onStartJob(JobParameters params) {
        if (params.getJobId() == 401) {
            ComponentName componentName = new ComponentName(this, JobHousekeeping.class);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(System.currentTimeMillis());
            cal.add(Calendar.DATE, 1);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            // This is the delay until the coming midnight. For example, a run at 22:30 gives about
            // 1.5 hours.
            long nextTime = cal.getTimeInMillis() - new Date().getTime();

            JobInfo.Builder builder = new JobInfo.Builder(401, componentName);
            builder.setMinimumLatency(nextTime);
            builder.setOverrideDeadline(nextTime + TimeUnit.HOURS.toMillis(10));
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
            if (Build.VERSION.SDK_INT >= 23) {
                JobScheduler jobScheduler = getSystemService(JobScheduler.class);
                jobScheduler.schedule(builder.build());
            }
        }
        return false;
    }

    @Override
    public final boolean onStopJob(JobParameters jobParameters) {
        return false;
    }
}
