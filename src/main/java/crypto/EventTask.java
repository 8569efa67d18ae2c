/*
 * Stores analytics events in a local event database and uploads them in batches. saveActionData
 * files incoming data by action: daily and real active records are saved at most once per day and
 * app version, plain events go to the event table, and events that carry a positive count go to a
 * separate count table. syncAll first records the daily active event. It then uploads active
 * events with device info, plain events and count events, 50 rows per request, and deletes each
 * batch only after its upload succeeds.
 */
package crypto;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import mobi.anasutil.anay.lite.StatService;

@LogTag(value = "EventTask")
public class EventTask extends BaseTask {

    /**
     * Shared by all methods, both for parsing stored rows and for serializing upload batches.
     */
    private Gson gson;

    public EventTask(Context context) {
        gson = new Gson();
        this.context = context;
    }

    /**
     * 同步数据
     *
     * @param action 上报的事件类型
     */
    private boolean syncEventData(String action, String key) {
        boolean syncState = false;
        try {
            EventDatabase.Dao db = EventDatabase.open(this.context);
            // Uploads in batches of 50 until no rows are left (true) or an upload fails (false).
            // ids is passed empty to queryEvents and then used to delete exactly the uploaded
            // rows.
            int syncTimes = 0;
            do {
                EventList events = new EventList();
                ArrayList<Long> ids = new ArrayList<>();
                List<String> rows = db.queryEvents(50, ids, key);
                events.events = new ArrayList<>();
                for (String row : rows) {
                    events.events.add(gson.fromJson(row, Event.class));
                }
                if (events != null && events.events != null && events.events.size() > 0) {
                    String data = gson.toJson(events);
                    TaggedLogger.debug("syncEvent event data:" + data + " key:" + key);
                    // Each upload is the UTF-8 JSON of an EventList that holds the batch.
                    syncState = upload(action, data.getBytes("utf-8"));
                    if (syncState) {
                        // Rows are deleted only after a successful upload; on failure the method
                        // returns at once, and the batch stays for the next sync.
                        db.delete("event", ids);
                    } else {
                        return false;
                    }
                } else {
                    return true;
                }
                syncTimes++;
            } while (syncTimes <= 100);

            StatService.onEvent(this.context, "anay_action_stat_continue", null);
            TaggedLogger.debug("syncEvent event more than 100");

            syncState = true;

        } catch (Exception e) {
            syncState = false;
            e.printStackTrace();
        }
        return syncState;
    }

    /**
     * 每日活动保存
     */
    private void saveDailyActive() {
        try {
            Event eventData = new Event();
            eventData.setName("daily_active");
            eventData.setTime(System.currentTimeMillis());
            eventData.setVersion(EventUtils.getAppVersion(context));
            // Goes through saveActiveEvent, so repeated calls on the same day with the same app
            // version store nothing new.
            saveActiveEvent("db_event_task_daily_active_date", gson.toJson(eventData));
        } catch (Exception e) {
            e.printStackTrace();
            TaggedLogger.error("saveDailyActive exception");
        }
    }

    /**
     * 保存事件数据
     */
    private boolean saveEventData(String data) {
        boolean result = false;
        if (data != null && data.length() > 0) {
            try {
                EventDatabase.Dao db = EventDatabase.open(context);
                CountEvent countEvent;
                try {
                    // 先尝试解析成附带次数的事件格式
                    countEvent = gson.fromJson(data, CountEvent.class);
                } catch (Exception e) {
                    countEvent = null;
                }
                // Data is stored as a count event only when it parses as a CountEvent with a
                // positive count and a json payload. Anything else, including text that fails to
                // parse, is stored as raw text under the plain event key.
                if (countEvent == null || countEvent.count <= 0 || countEvent.json == null) {
                    TaggedLogger.debug("saveEvent event data:" + data);
                    db.saveEvent(data, "db_event_task_event_key");
                } else {
                    TaggedLogger.debug("saveEvent countable data:" + data);
                    db.saveCountEvent(countEvent.json, countEvent.count);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 保存激活数据
     *
     * @param key  预设的key名
     * @param data 需要保存的数据
     */
    private boolean saveActiveEvent(String key, String data) {
        boolean result = false;
        if (data != null && data.length() > 0) {
            try {
                EventDatabase.Dao db = EventDatabase.open(context);
                // 如果没有变化则不处理
                String savedMarker = db.getValue(key);
                // The marker joins today's date with the app version, so a new record is saved
                // once per day, and again after an update on the same day.
                String marker = EventUtils.getToday() + EventUtils.getAppVersion(context);
                // Returns true only when the marker is unchanged and nothing is saved; a fresh
                // save leaves result false.
                if (savedMarker != null && savedMarker.equals(marker)) {
                    result = true;
                } else {
                    TaggedLogger.debug("saveActiveEvent key:" + key + " data:" + data);
                    // The event is saved before the marker. If saving fails, the marker is not
                    // written and a later call tries again.
                    db.saveEvent(data, "db_event_task_active_key");
                    db.putValue(key, marker);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 同步次数事件
     */
    private boolean syncCountEvents(String action) {
        boolean syncState = false;
        try {
            EventDatabase.Dao db = EventDatabase.open(context);
            // Unlike syncEventData there is no batch limit: it loops until the count table is
            // empty or an upload fails.
            while (true) {
                EventList eventsWrapper = new EventList();
                ArrayList<Long> ids = new ArrayList<Long>();
                List<CountEvent> countEvents = db.queryCountEvents(50, ids);
                eventsWrapper.events = new ArrayList<Event>();
                for (CountEvent countEvent : countEvents) {
                    Event event = gson.fromJson(countEvent.json, Event.class);
                    // The count and time come from the count-table row and override any values in
                    // the stored JSON.
                    event.setCount(countEvent.count);
                    event.setTime(countEvent.time);
                    eventsWrapper.events.add(event);
                }
                if (eventsWrapper.events != null && eventsWrapper.events.size() > 0) {
                    String data = gson.toJson(eventsWrapper);
                    TaggedLogger.debug("syncCountEvent event data:" + data);
                    syncState = upload(action, data.getBytes("utf-8"));
                    if (syncState) {
                        db.delete("event_count", ids);
                    } else {
                        return false;
                    }
                } else {
                    return true;
                }
            }
        } catch (Exception e) {
            syncState = false;
            e.printStackTrace();
        }
        return syncState;
    }

    /**
     * 同步激活数据
     *
     * @param action 上报的事件类型
     */
    private boolean syncActiveEvents(String action, String key) {
        boolean syncState = false;
        try {
            EventDatabase.Dao db = EventDatabase.open(context);
            while (true) {
                ActiveEventList activeEvents = new ActiveEventList();
                ArrayList<Long> ids = new ArrayList<Long>();
                // Reads the rows stored under the active key, where both daily and real active
                // records are saved.
                List<String> rows = db.queryEvents(50, ids, key);
                activeEvents.events = new ArrayList<Event>();
                for (String row : rows) {
                    activeEvents.events.add(gson.fromJson(row, Event.class));
                }
                if (activeEvents.events != null && activeEvents.events.size() > 0) {
                    // Device info is attached to every active batch; the plain and count uploads
                    // do not carry it.
                    activeEvents.setDevice(DeviceInfo.get(context));
                    String data = gson.toJson(activeEvents);
                    TaggedLogger.debug("syncEvent event data:" + data + " key:" + key);
                    syncState = upload(action, data.getBytes("utf-8"));
                    if (syncState) {
                        db.delete("event", ids);
                    } else {
                        return false;
                    }
                } else {
                    return true;
                }
            }
        } catch (Exception e) {
            syncState = false;
            e.printStackTrace();
        }
        return syncState;
    }

    @Override
    protected String buildUrl(String action) {
        // Only the daily active action uses /nw/nx; the events action and any other action use
        // /nw/ne.
        String path = "anay_event_task_daily_active".equals(action) ? "/nw/nx" : "/nw/ne";
        ServerConfig config = ServerConfigManager.getInstance(context).getConfig();
        if (config != null) {
            return config.getServerUrl() + path;
        }
        // Returns null when no server config is loaded.
        return null;
    }

    @Override
    public void syncAll() {
        // Records today's daily active event first, so it goes out with the active upload below.
        saveDailyActive();

        TaggedLogger.debug("onSyncEvent");
        // Each sync's result is ignored, so a failure in one step does not stop the next.
        syncActiveEvents("anay_event_task_daily_active", "db_event_task_active_key");

        syncEventData("anay_event_task_events", null);

        syncCountEvents("anay_event_task_events");
    }

    @Override
    public void saveActionData(String action, String data) {
        TaggedLogger.debug("onSaveEvent action:" + action + " data:" + data);
        // 不同的数据存储在不同的key下面
        if ("anay_event_task_daily_active".equals(action)) {
            saveActiveEvent("db_event_task_daily_active_date", data);
        } else if ("anay_event_task_real_active".equals(action)) {
            saveActiveEvent("db_event_task_real_active_date", data);
        } else if ("anay_event_task_events".equals(action)) {
            saveEventData(data);
        }
        // Runs for every action, including unknown ones, which save nothing else.
        saveDailyActive();
    }
}
