// Stands in for androidx.core.app.JobIntentService: a Service that handles each enqueued intent
// on a worker thread (onHandleWork) and stops when the work is done.
package androidx.core.app;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.HashMap;

public class JobIntentService extends Service {

    public static final Object sLock = new Object();
    public static final HashMap<ComponentName, WorkEnqueuer> enqueuers = new HashMap<>();

    public static final class WorkEnqueuer {
        public final Context context;
        public final ComponentName component;
        public int jobId;
        public boolean hasJobId;

        public WorkEnqueuer(Context context, ComponentName component) {
            this.context = context.getApplicationContext();
            this.component = component;
        }

        public void ensureJobId(int jobId) {
            if (!hasJobId) {
                hasJobId = true;
                this.jobId = jobId;
            } else if (this.jobId != jobId) {
                throw new IllegalArgumentException("Given job ID " + jobId + " is different than previous " + this.jobId);
            }
        }

        /**
         * Always calls startService here; on API 26 and up the library enqueues a JobScheduler job
         * instead.
         */
        public void enqueueWork(Intent work) {
            context.startService(new Intent(work).setComponent(component));
        }
    }

    public static WorkEnqueuer getWorkEnqueuer(Context context, ComponentName component, boolean hasJobId, int jobId) {
        WorkEnqueuer enqueuer = enqueuers.get(component);
        if (enqueuer == null) {
            enqueuer = new WorkEnqueuer(context, component);
            enqueuers.put(component, enqueuer);
        }
        return enqueuer;
    }

    // The work; a service that has none leaves it as is.
    public void onHandleWork(Intent intent) {
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        // A new thread for each intent lets works overlap; the library runs them one at a time.
        new Thread(() -> {
            onHandleWork(intent);
            stopSelf(startId);
        }).start();
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
