/*
 * Schedules filter-list updates at randomly chosen hours, or removes that schedule, each time a
 * broadcast arrives. When automatic updates are off in preferences or not allowed, it unregisters
 * the update receiver held by the service's ScreenMonitor and clears scheduled. Otherwise, on the
 * first run only, it fills ScreenMonitor.chosenHours and registers a new UpdateReceiver for the
 * package's _update_filter_lists action. It then sets one alarm that broadcasts that action at the
 * next chosen hour, at a random minute.
 */
package app.vpn.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;

import app.compat.AlarmCompat;
import prefs.AppPrefs;
import prefs.PrefsWriter;
import app.ui.dialog.UpdateReceiver;

import screen.ScreenMonitor;

import ye.mtit.yfw.service.YfwVpnService;

public final class AutoUpdateReceiver extends BroadcastReceiver {

    /**
     * Stays true from the first scheduling until updates are disabled, so later broadcasts neither
     * register another receiver nor set another alarm.
     */
    public boolean scheduled = false;

    public final YfwVpnService service;

    public AutoUpdateReceiver(YfwVpnService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        boolean autoUpdates = PrefsWriter.getBoolean("automatic_filter_updates", true);
        YfwVpnService yfwVpnService = this.service;
        if (!autoUpdates || !AppPrefs.isAutoUpdateAllowed()) {
            ScreenMonitor filterUpdateScheduler = yfwVpnService.screenMonitor;
            // getClass() only makes a missing ScreenMonitor fail here with a NullPointerException.
            filterUpdateScheduler.getClass();
            try {
                filterUpdateScheduler.context.unregisterReceiver(filterUpdateScheduler.updateReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            this.scheduled = false;
            return;
        }
        if (this.scheduled) {
            return;
        }
        this.scheduled = true;
        ScreenMonitor filterUpdateScheduler2 = yfwVpnService.screenMonitor;
        filterUpdateScheduler2.getClass();
        // Pick three distinct update hours at random, once; each later run takes the next of them.
        ArrayList arrayList = filterUpdateScheduler2.chosenHours;
        while (arrayList.size() < 3) {
            // Draws from indexes 0 to 12 of ScreenMonitor.hours and discards repeats, so the loop
            // ends only when three different hours are held.
            int hour = ScreenMonitor.hours[filterUpdateScheduler2.random.nextInt(13)];
            if (!arrayList.contains(Integer.valueOf(hour))) {
                arrayList.add(Integer.valueOf(hour));
            }
        }
        // Sorted ascending so the search below stops at the earliest chosen hour still ahead.
        Collections.sort(arrayList);
        UpdateReceiver updateReceiver = filterUpdateScheduler2.updateReceiver = new UpdateReceiver();
        Context context2 = filterUpdateScheduler2.context;
        context2.registerReceiver(updateReceiver, new IntentFilter(context2.getPackageName() + "_update_filter_lists"));
        try {
            AlarmManager alarmManager = (AlarmManager) context2.getSystemService(Context.ALARM_SERVICE);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            int currentHour = calendar.get(11);
            Iterator it = arrayList.iterator();
            boolean found = false;
            // Use the next chosen hour today, else the first one tomorrow.
            while (true) {
                if (it.hasNext()) {
                    int nextHour = ((Integer) it.next()).intValue();
                    // Example: with chosen hours 4, 9 and 15, hour 10 gives 15 today. At hour 15
                    // or later none is strictly later, so the alarm moves to 4 tomorrow.
                    if (currentHour < nextHour) {
                        calendar.set(11, nextHour);
                        found = true;
                        break;
                    }
                } else {
                    break;
                }
            }
            if (!found) {
                calendar.add(5, 1);
                calendar.set(11, ((Integer) arrayList.get(0)).intValue());
            }
            Calendar calendar2 = Calendar.getInstance();
            // A fresh calendar takes only the date and hour found above, with a random minute from
            // 0 to 59 and second 0.
            calendar2.set(calendar.get(1), calendar.get(2), calendar.get(5), calendar.get(11), filterUpdateScheduler2.random.nextInt(60), 0);
            int sdkInt = Build.VERSION.SDK_INT;
            // The request code and action never change, so every scheduling matches the same
            // PendingIntent. From API 23 it is immutable; below that no flags are set.
            PendingIntent broadcast = sdkInt >= Build.VERSION_CODES.M ? PendingIntent.getBroadcast(context2, 0, new Intent(context2.getPackageName() + "_update_filter_lists"), PendingIntent.FLAG_IMMUTABLE) : PendingIntent.getBroadcast(context2, 0, new Intent(context2.getPackageName() + "_update_filter_lists"), sdkInt < Build.VERSION_CODES.S ? 0 : PendingIntent.FLAG_MUTABLE);
            if (sdkInt >= Build.VERSION_CODES.M) {
                try {
                    AlarmCompat.schedule(alarmManager, calendar2.getTimeInMillis(), broadcast);
                    return;
                } catch (SecurityException e2) {
                    e2.printStackTrace();
                    alarmManager.set(0, calendar2.getTimeInMillis(), broadcast);
                    return;
                }
            }
            alarmManager.set(0, calendar2.getTimeInMillis(), broadcast);
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }
}
