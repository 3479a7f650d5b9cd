/*
 * A started service that handles the CLEAN_DB action by running a CleanupJob on a background
 * executor, over the FilterManager and DatabaseChooser singletons. The manager's initialized flag
 * is set before the job is handed off, so later intents start nothing while it stays set. It
 * returns START_NOT_STICKY and cannot be bound.
 */
package app.vpn.receivers;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import tasks.AppExecutors;
import app.model.CleanupJob;
import app.model.FilterManager;

import ye.mtit.yfw.database.DatabaseChooser;

public final class CleanDbService extends Service {

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {

        if ("com.example.app.CLEAN_DB".equals(intent.getAction())) {

            FilterManager instance = FilterManager.getInstance(getApplicationContext());
            Context applicationContext = getApplicationContext();

            if (!instance.initialized) {
                instance.initialized = true;
                DatabaseChooser instance2 = DatabaseChooser.getInstance(applicationContext);
                new AppExecutors.BackgroundExecutor().execute(new CleanupJob(instance, instance2, applicationContext));
            }
        }
        return START_NOT_STICKY;
    }

    @Override 
    public final IBinder onBind(Intent intent) {

        return null;
    }
}
