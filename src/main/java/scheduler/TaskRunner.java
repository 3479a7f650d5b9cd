package scheduler;

import java.util.concurrent.ScheduledThreadPoolExecutor;

import app.vpn.receivers.ProtectionCallback;

import ye.mtit.yfw.service.YfwVpnService;

/**
 * Turns protection back on when the time chosen under "auto_protection_time" has passed after a
 * stop from the notification. Starting the VPN by any other way shuts the executor down first.
 */
public class TaskRunner {

    // Marks the holder of the service that the task starts again.
    public interface Callback {
    }

    public ScheduledThreadPoolExecutor executor;
    public Callback callback;

    public final Runnable task = new Runnable() {
        @Override
        public void run() {
            YfwVpnService.start(((ProtectionCallback) callback).service, "Auto protection time ended.");
        }
    };
}
