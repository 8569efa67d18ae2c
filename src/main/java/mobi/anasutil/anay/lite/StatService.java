package mobi.anasutil.anay.lite;

import android.content.Context;

import com.google.gson.Gson;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import crypto.Event;
import crypto.EventTask;
import crypto.EventUtils;

/**
 * Entry of the analytics SDK: records an event in the local event database and uploads the
 * stored events to the event server at most once per sync interval. All work runs on one
 * background thread, in the order the events came.
 */
public class StatService {
    /** Least time between two uploads of the stored events. */
    private static final long SYNC_INTERVAL = 60 * 60 * 1000L;

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static EventTask task;
    private static long lastSyncTime;

    /**
     * Records one event.
     *
     * @param name   event name; "real_active" and "daily_active" are kept once a day
     * @param params optional values sent with the event (label, value, extras), may be null
     */
    public static void onEvent(Context context, final String name, Map<String, String> params) {
        if (context == null || name == null) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        Event event = new Event();
        event.setName(name);
        event.setTime(System.currentTimeMillis());
        event.setVersion(EventUtils.getAppVersion(appContext));
        event.setParams(params);
        final String data = new Gson().toJson(event);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                EventTask eventTask = getTask(appContext);
                eventTask.saveActionData(actionOf(name), data);
                long now = System.currentTimeMillis();
                if (now - lastSyncTime >= SYNC_INTERVAL) {
                    lastSyncTime = now;
                    eventTask.syncAll();
                }
            }
        });
    }

    private static String actionOf(String name) {
        if ("real_active".equals(name)) {
            return "anay_event_task_real_active";
        } else if ("daily_active".equals(name)) {
            return "anay_event_task_daily_active";
        }
        return "anay_event_task_events";
    }

    private static synchronized EventTask getTask(Context context) {
        if (task == null) {
            task = new EventTask(context);
        }
        return task;
    }
}
