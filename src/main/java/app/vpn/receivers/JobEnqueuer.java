/*
 * Queues an intent as work for this JobIntentService under the fixed job id 1. The shared sLock is
 * held so that looking up the enqueuer and enqueuing happen as one step.
 */
package app.vpn.receivers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

public final class JobEnqueuer extends JobIntentService {

    public static void enqueue(Context context, Intent intent) {

        ComponentName componentName = new ComponentName(context, JobEnqueuer.class);

        synchronized (sLock) {

            WorkEnqueuer enqueuer = getWorkEnqueuer(context, componentName, true, 1);
            enqueuer.ensureJobId(1);
            enqueuer.enqueueWork(intent);
        }
    }
}
