package crypto;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import java.util.List;

/**
 * Tells which app is in the foreground: from the usage stats events (needs usage access) on
 * Lollipop and later, from the running tasks before.
 */
public class ContextProvider {
    /** How far back the first look at the usage events goes. */
    private static final long FIRST_WINDOW = 60 * 60 * 1000L;

    private final Context context;
    private ComponentName topComponent = new ComponentName("", "");
    private long lastQueryTime = 0;

    public ContextProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The component last moved to the foreground; its package name is empty while none is known.
     */
    public synchronized ComponentName getTopComponent() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                readUsageEvents();
            } else {
                readRunningTask();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return topComponent;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void readUsageEvents() {
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usm == null) {
            return;
        }
        long now = System.currentTimeMillis();
        // Later calls only read the events since the last one; the last known top app stays
        // while none come.
        long begin = lastQueryTime > 0 ? lastQueryTime - 1000 : now - FIRST_WINDOW;
        UsageEvents events = usm.queryEvents(begin, now);
        if (events == null) {
            return;
        }
        lastQueryTime = now;
        UsageEvents.Event event = new UsageEvents.Event();
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                String className = event.getClassName() != null ? event.getClassName() : "";
                topComponent = new ComponentName(event.getPackageName(), className);
            }
        }
    }

    @SuppressWarnings("deprecation")
    private void readRunningTask() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return;
        }
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
            topComponent = tasks.get(0).topActivity;
        }
    }
}
