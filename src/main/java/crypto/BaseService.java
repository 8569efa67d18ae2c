/*
 * Base for the lock part's started services; binding is refused, since onBind returns null.
 * Subclasses call startForegroundCompat to post an ongoing notification and enter the foreground,
 * and stopForegroundCompat to leave it. The notification's icon, title, id and tap target come
 * from LockConfig's static fields when they are set. Otherwise they fall back to the app's own
 * icon and label and the default id.
 */
package crypto;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

/**
 * A started service of the lock part that can keep itself in the foreground with the lock
 * notification (icon, title and screen from LockConfig).
 */
public abstract class BaseService extends Service {
    private static final String CHANNEL_ID = "locker_service";
    /**
     * Used when LockConfig.notifyId is null.
     */
    private static final int DEFAULT_NOTIFY_ID = 1001;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Shows the ongoing notification and moves the service to the foreground. */
    protected void startForegroundCompat() {
        try {
            // Notification channels exist only from Android O. Before O, the channel id given to
            // the builder is ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                if (nm != null) {
                    // Runs on every start; creating a channel with an existing id does not add a
                    // second one.
                    nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                            getString(R.string.lock_service_channel), NotificationManager.IMPORTANCE_LOW));
                }
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(LockConfig.notifyIconRes != null ? LockConfig.notifyIconRes : getApplicationInfo().icon)
                    .setContentTitle(LockConfig.titleRes != null ? getString(LockConfig.titleRes)
                            : (LockConfig.appName != null ? LockConfig.appName : getApplicationInfo().loadLabel(getPackageManager())))
                    .setOngoing(true);
            // Without a locker class, tapping the notification opens nothing.
            if (LockConfig.lockerClass != null) {
                Intent intent = new Intent(this, LockConfig.lockerClass);
                // Needed because the activity is started from a service, not from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // FLAG_UPDATE_CURRENT lets a later call replace the intent's extras under the same
                // request code 0.
                builder.setContentIntent(PendingIntent.getActivity(this, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT));
            }
            startForeground(LockConfig.notifyId != null ? LockConfig.notifyId : DEFAULT_NOTIFY_ID, builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Leaves the foreground and removes the notification. */
    protected void stopForegroundCompat() {
        // true also removes the notification posted by startForegroundCompat.
        stopForeground(true);
    }
}
