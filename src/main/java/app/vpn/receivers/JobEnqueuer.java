package app.vpn.receivers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public final class JobEnqueuer extends c0.j_2 {

    public static void enqueue(Context context, Intent intent) {

        ComponentName componentName = new ComponentName(context, JobEnqueuer.class);

        synchronized (c0.j_2.l) {

            c0.j_2.g_2 enqueuer = c0.j_2.b(context, componentName, true, 1);
            enqueuer.b(1);
            enqueuer.a(intent);
        }
    }
}
