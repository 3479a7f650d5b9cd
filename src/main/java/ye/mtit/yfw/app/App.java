/*
 * Sets up process-wide state when the application starts. The native library loads in the static
 * block, and onCreate installs a crash handler. While instance is still unset, onCreate also
 * initialises preferences, theme, a one-time storage cleanup, the asset loader and filter manager,
 * a repeating database-cleaning alarm and an optional DNS cache task. Static accessors hand out
 * the instance, asset loader and HTTP client lazily; getAssetLoader relies on onCreate having set
 * instance. On Android 8 and later a protection-toggle receiver is registered, and onTerminate
 * removes it.
 */
package ye.mtit.yfw.app;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.activity.AppGlobals;

import app.model.DnsCacheTask;
import app.model.FilterManager;
import app.net.HttpClientFactory;
import app.receivers.ProtectionToggleReceiver;
import app.resources.AssetLoader;
import app.vpn.receivers.CleanDbService;

import crash.CrashHandler;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import okhttp3.OkHttpClient;

import prefs.AppPrefs;
import prefs.PrefsWriter;

import tasks.AppExecutors.BackgroundExecutor;

import theme.ThemeDelegate;

@SuppressWarnings("unused")
public class App extends Application {

    /**
     * Set by the first onCreate and never cleared; it is null before that.
     */
    public static App instance;
    public static AssetLoader assetLoader;
    public static OkHttpClient httpClient;


    public ProtectionToggleReceiver protectionReceiver;
    /**
     * Signature permission (declared in the manifest) that senders of the app's own broadcasts
     * must hold: RECEIVER_NOT_EXPORTED is ignored before Android 13.
     */
    public static final String BROADCAST_PERMISSION = "ye.mtit.yfw.permission.BROADCAST";

    static {
        try {
            // Load the native library
            System.loadLibrary("yfw");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace(); // Log the exception for debugging
            System.exit(1); // The app cannot run without the native library
        }
    }

    /**
     * Returns whatever onCreate stored, or null if called before onCreate ran.
     */
    public static synchronized App getInstance() {
        try {
            return instance;
        } catch (Throwable e) {
            e.printStackTrace(); // Log the throwable for debugging
            throw e; // Re-throw the throwable
        }
    }


    /**
     * Shares App.class's monitor with the block in onCreate, so only one loader is built. If that
     * block left the field null after an IOException, this call tries again and lets the exception
     * through.
     */
    public static synchronized AssetLoader getAssetLoader() throws IOException {
        if (assetLoader == null) {
            assetLoader = new AssetLoader(instance.getAssets());
        }
        return assetLoader;
    }

    /**
     * Built on first request. If creation throws, the field stays null and the next call tries
     * again.
     */
    public static synchronized OkHttpClient getHttpClient() {
        if (httpClient == null) {
            try {
                httpClient = HttpClientFactory.createClient();
            } catch (Throwable e) {
                e.printStackTrace(); // Log the throwable for debugging
                throw e; // Re-throw the throwable
            }
        }
        return httpClient;
    }


    @SuppressWarnings("deprecation")
    @Override
    public final void onCreate() {
        super.onCreate();
        // Fall back to the built-in package installer name
        AppGlobals.installerPackage = "com.android.packageinstaller";
        try {
            PackageInfo pi = getPackageManager().getPackageInfo("com.google.android.packageinstaller", 0);
            AppGlobals.installerPackage = pi.packageName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        CrashHandler crashHandler = new CrashHandler(getApplicationContext());
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);

        // When instance is already set, only the crash handler above and the receiver setup below
        // run.
        if (instance == null) {
            instance = this;

            new AppPrefs(this);

            // The theme default depends on the platform. On Android 10 and later, themeValue is 1,
            // so a missing "themes" reads 0 and gives setNightMode(-1). Below Android 10 it reads
            // 1 and gives setNightMode(2). Stored values other than 0, 1 and 2 leave the mode
            // unchanged.
            int themeValue = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? 1 : 0;
            switch (PrefsWriter.getInt(themeValue ^ 1, "themes")) {
                case 0 -> ThemeDelegate.setNightMode(-1);
                case 1 -> ThemeDelegate.setNightMode(2);
                case 2 -> ThemeDelegate.setNightMode(1);
            }

            // The new code is stored before deleting, so the cleanup runs once. Only direct
            // children are removed, and a non-empty subdirectory survives because File.delete
            // fails on it.
            if (29 > PrefsWriter.getInt(0, "previous_version_code")) {
                PrefsWriter.putInt(29, "previous_version_code");
                File cacheDir = getInstance().getExternalCacheDir();
                if (cacheDir != null) {
                    File[] files = cacheDir.listFiles();
                    if (files != null) {
                        for (File file : files) {
                            //noinspection ResultOfMethodCallIgnored
                            file.delete();
                        }
                    }
                }
                File filesDir = getInstance().getExternalFilesDir(null);
                if (filesDir != null) {
                    File[] files = filesDir.listFiles();
                    if (files != null) {
                        for (File file : files) {
                            //noinspection ResultOfMethodCallIgnored
                            file.delete();
                        }
                    }
                }
            }
            // Deleted now: Android kills app processes rather than exiting them, so deleteOnExit
            // would never run.
            //noinspection ResultOfMethodCallIgnored
            new File(getExternalFilesDir(null), "YFW-3.0.7.apk").delete();
            // Uses the same lock as the static synchronized getAssetLoader, so the two cannot
            // build loaders at the same time.
            synchronized (App.class) {
                if (assetLoader == null) {
                    try {
                        assetLoader = new AssetLoader(instance.getAssets());
                    } catch (IOException e) {
                        assetLoader = null;
                    }
                }
            }
            FilterManager.getInstance(App.this);
            AlarmManager alarmMgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(this, CleanDbService.class);
            intent.setAction("com.example.app.CLEAN_DB");
            // Android 12 and later require an explicit mutability flag on a PendingIntent; earlier
            // versions get none.
            PendingIntent alarmIntent = PendingIntent.getService(this, 0, intent, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0));

            // Get the Calendar instance and set the desired time
            Calendar calendar = Calendar.getInstance();
            // The first trigger is today at 02:00:00 even if that time has passed, and the inexact
            // alarm lets the system shift each delivery.
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.HOUR_OF_DAY, 2); // Set hour to 2 AM
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);

            // Schedule the task to repeat every 15 days at 2 AM
            long intervalMillis = AlarmManager.INTERVAL_DAY * 15;
            alarmMgr.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), intervalMillis, alarmIntent);

            // Skipped while firstLaunch is unset or true.
            if (!PrefsWriter.getBoolean("firstLaunch",true)) {
                BackgroundExecutor task = new BackgroundExecutor();
                task.execute(new DnsCacheTask(this));
            }
        }
        // The registerReceiver overload taking flags exists from API 26, so below that no receiver
        // is registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            protectionReceiver = new ProtectionToggleReceiver(this);
            // Not exported, and below Android 13 (where that flag is ignored) guarded by the
            // signature permission, so only this app's own broadcasts reach the receiver.
            registerReceiver(protectionReceiver, new IntentFilter("ye.mtit.yfw.toggle_protection_before_passcode"), BROADCAST_PERMISSION, null, Context.RECEIVER_NOT_EXPORTED);
        }
    }

    @SuppressWarnings("unused")
    @Override
    public final void onTerminate() {
        super.onTerminate();
        // Null when onCreate skipped registration. onTerminate is not called on production
        // devices, so this runs mainly in emulated processes.
        if (protectionReceiver != null)
            unregisterReceiver(protectionReceiver);
    }

}
