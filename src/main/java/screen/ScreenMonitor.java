package screen;

import android.content.Context;

import java.util.ArrayList;
import java.util.Random;

/**
 * The VPN service's scheduler of automatic filter updates (AutoUpdateReceiver picks three of the
 * hours at random) and holder of its one screen-on receiver.
 */
public final class ScreenMonitor {

    // The hours of the day an automatic update may run at: daytime, when the device is in use.
    public static final int[] hours = {8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20};

    public final Context context;
    public final Random random = new Random();
    // The three hours AutoUpdateReceiver chose, kept so that each alarm schedules the next of them.
    public final ArrayList<Integer> chosenHours = new ArrayList<>();
    public ScreenReceiver receiver;
    // The automatic update alarm's receiver, kept so that turning updates off unregisters it.
    public app.ui.dialog.UpdateReceiver updateReceiver;

    public ScreenMonitor(Context context) {
        this.context = context;
    }
}
