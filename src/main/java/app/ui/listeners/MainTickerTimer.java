/*
 * Drives the main screen's traffic speed line with a repeating countdown. Each one-second tick
 * takes a new TrafficSnapshot and compares it with the screen's lastTraffic, and onFinish starts a
 * fresh timer with the same activity so the ticks keep going. A tick with no earlier snapshot only
 * stores one and hides the speed texts.
 */
package app.ui.listeners;

import android.os.CountDownTimer;
import android.view.View;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import blocklist.TrafficSnapshot;
import ye.mtit.yfw.R;
import ye.mtit.yfw.ui.activity.MainActivity;

public final class MainTickerTimer extends CountDownTimer {
    public final MainActivity activity;

    @Override
    public void onFinish() {
        MainActivity activity2 = this.activity;
        activity2.speedTimer = new MainTickerTimer(activity2, TimeUnit.SECONDS.toMillis(2));
        activity2.speedTimer.start();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        MainActivity activity2 = this.activity;
        TrafficSnapshot trafficSnapshot = new TrafficSnapshot();
        long j = activity2.lastTraffic.timestampMillis;
        // A timestamp of zero or less means there is no earlier snapshot.
        if (j <= 0) {
            activity2.lastTraffic = trafficSnapshot;
            activity2.speedText.setVisibility(View.INVISIBLE);
            activity2.speedUnitText.setVisibility(View.INVISIBLE);
            return;
        }
        // Elapsed time is whole seconds by integer division; under one second gives 0, the tick is
        // skipped and the old snapshot is kept, so the gap grows until the next tick.
        long j2 = (trafficSnapshot.timestampMillis - j) / 1000;
        if (j2 > 0) {
            long j3 = trafficSnapshot.txBytes - activity2.lastTraffic.txBytes;
            long j4 = trafficSnapshot.rxBytes - activity2.lastTraffic.rxBytes;
            activity2.lastTraffic = trafficSnapshot;
            double seconds = j2;
            // Example: 250000 bytes sent over 2 seconds gives 250000 / 2 / 1000 = 125.00; the
            // English locale fixes the dot as the decimal mark.
            String format = String.format(Locale.forLanguageTag("en"), "%.2f", new Object[]{Double.valueOf(j3 / seconds / 1000.0d)});
            String format2 = String.format(Locale.forLanguageTag("en"), "%.2f", new Object[]{Double.valueOf(j4 / seconds / 1000.0d)});
            activity2.speedText.setVisibility(View.VISIBLE);
            activity2.speedUnitText.setVisibility(View.VISIBLE);
            activity2.speedText.setText(activity2.getString(R.string.two_argument_space, new Object[]{activity2.getString(R.string.two_argument_space, new Object[]{format, activity2.getString(R.string.symbol_black_up)}), activity2.getString(R.string.two_argument_space, new Object[]{format2, activity2.getString(R.string.symbol_black_down)})}));
        }
    }

    public MainTickerTimer(MainActivity mainActivity, long j) {
        // Ticks every 1000 ms for the given total; when it ends, onFinish stores a new two-second
        // timer in speedTimer.
        super(j, 1000);
        this.activity = mainActivity;
    }
}
