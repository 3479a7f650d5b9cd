// Stands in for androidx.core.app.JobIntentService (minified j_2): a Service that handles each
// enqueued intent on a worker thread (onHandleWork) and stops when the work is done. l is the
// enqueue lock, b(context, component, hasJobId, jobId) gives the component's work enqueuer
// (g_2: b = ensureJobId, a = enqueue).
package c0;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.HashMap;

public class j_2 extends Service {

    public static final Object l = new Object();
    public static final HashMap<ComponentName, g_2> enqueuers = new HashMap<>();

    public static final class g_2 {
        public final Context context;
        public final ComponentName component;
        public int jobId;
        public boolean hasJobId;

        public g_2(Context context, ComponentName component) {
            this.context = context.getApplicationContext();
            this.component = component;
        }

        public void b(int jobId) {
            if (!hasJobId) {
                hasJobId = true;
                this.jobId = jobId;
            } else if (this.jobId != jobId) {
                throw new IllegalArgumentException("Given job ID " + jobId + " is different than previous " + this.jobId);
            }
        }

        public void a(Intent work) {
            context.startService(new Intent(work).setComponent(component));
        }
    }

    public static g_2 b(Context context, ComponentName component, boolean hasJobId, int jobId) {
        g_2 enqueuer = enqueuers.get(component);
        if (enqueuer == null) {
            enqueuer = new g_2(context, component);
            enqueuers.put(component, enqueuer);
        }
        return enqueuer;
    }

    // The work; a service that has none leaves it as is.
    public void onHandleWork(Intent intent) {
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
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
