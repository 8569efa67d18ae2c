/*
 * Registers repeating wake-up broadcasts to WakeUpReceiver on the elapsed-realtime clock, one for
 * each action string. scheduleAll sets three of them and keeps any that already exist.
 * rescheduleReboot saves a new reboot interval in LockSettings and forces the reboot alarm to be
 * replaced. Every path ends in scheduleAlarm, which builds the Intent, checks for an existing
 * PendingIntent and passes the alarm to AlarmManager.
 */
package crypto;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.dorbevia.applock.receiver.WakeUpReceiver;

/**
 * Schedule alarms for the App Locker
 */
public class AlarmScheduler {

    private static AlarmScheduler instance = null;
    private AlarmManager alarmManager = null;

    public AlarmScheduler() {
        alarmManager = (AlarmManager) LockConfig.getInstance().getContext().getSystemService(Context.ALARM_SERVICE);
    }

    public static AlarmScheduler getInstance() {
        if (instance == null) {
            instance = new AlarmScheduler();
        }
        return instance;
    }

    public void scheduleAll() {
        Log.d("AlarmerManager", "Alarm set");

        // Example: with no stored value this is 60000, so the reboot alarm first fires 30 s from
        // now and then about once a minute. Writing the value back below saves that default.
        long time = LockSettings.getInstance().getIntAlarmTime();
        // Reboot service alarm
        setAlarm(LockConfig.getInstance().getContext(), "com.dorbevia.locker.REBOOT_SERVICE", 30000L, time, false);
        // Below: config check after 30 s, then once a day; preload after 10 min,
        // then every 6,000,000 ms (100 min).
        LockSettings.getInstance().setIntAlarmTime(time);
        // Check the config
        setAlarm(LockConfig.getInstance().getContext(), "com.dorbevia.locker.LOCKER_CONFIG_ACTION", 30000L, AlarmManager.INTERVAL_DAY, false);
        // Check AD preload
        setAlarm(LockConfig.getInstance().getContext(), "com.dorbevia.locker.PRELOAD_AD_ACTION", 10 * 60 * 1000L, 6000000L, false);
    }

    public static final void setAlarm(Context context, final String action, long initialDelay, long interval, boolean force) {
        AlarmScheduler.scheduleAlarm(context, action, initialDelay, interval, force);
    }

    public void rescheduleReboot(long alarmTime) {
        LockSettings.getInstance().setIntAlarmTime(alarmTime);
        AlarmScheduler.setAlarm(LockConfig.getInstance().getContext(), "com.dorbevia.locker.REBOOT_SERVICE", 30000L, alarmTime, true);
    }

    /**
     * Looks up an existing matching PendingIntent with FLAG_NO_CREATE. Matching uses the action
     * and the component, so each action string counts as a separate alarm.
     */
    private static final boolean isAlarmRegistered(Context context, Intent intent) {
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_NO_CREATE) != null;
    }

    final private static void scheduleAlarm(Context context, String action,
                                            long startTimeOffset, long interval, boolean override) {
        Context appContext = context.getApplicationContext();
        Intent intent = new Intent(appContext, WakeUpReceiver.class);

        intent.setAction(action);
        // Lets the broadcast reach the app even when its package is in the stopped state.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

        // Without override, an action that already has a PendingIntent is left alone, so repeated
        // calls do not push its first run further away.
        if (!override) {
            if (isAlarmRegistered(appContext, intent))
                return;
        }

        long launchBaseTime = SystemClock.elapsedRealtime();

        PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext,
                0, intent, 0);

        // An interval of zero or less sets no alarm.
        if (pendingIntent != null && interval > 0L) {
            AlarmManager alarmManager = (AlarmManager) appContext
                    .getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                // Cancelling first drops any earlier alarm for the same PendingIntent before the
                // new timing is set.
                alarmManager.cancel(pendingIntent);
                // From KitKat on, the alarm repeats at the interval, inexactly: the system may
                // move it to batch wake-ups.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
                    alarmManager.setRepeating(
                            AlarmManager.ELAPSED_REALTIME,
                            launchBaseTime + startTimeOffset, interval,
                            pendingIntent);
                else
                    alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
                            launchBaseTime + startTimeOffset, interval, pendingIntent);
            }
        }

    }
}
