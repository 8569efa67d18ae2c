/*
 * Checks the analytics event pipeline end to end against a local event server. Events reported
 * through StatsReporter or StatService are stored in EventDatabase. EventTask.syncAll then posts
 * active events to /nw/nx and other events to /nw/ne, and deletes the rows it uploaded.
 * StatService writes on its own executor, so tests wait on that executor before reading the
 * database. The database, the SDK task, its last sync time and the server config manager outlive a
 * test, so setUp resets them through reflection first.
 */
package crypto;

import android.app.Application;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import crypto.server.EventServer;
import mobi.anasutil.anay.lite.StatService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsEventTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private EventServer server;

    /** The event store, the SDK's task and the server config live for the process: start them anew. */
    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port.
        server = new EventServer(0);
        server.start();
        // Lets any write still queued from the last test finish before the database it uses is
        // closed.
        drainStatService();
        // Clears the cached DAO and closes the helper it held, so EventDatabase.open builds a new
        // one for this test's Application.
        Object dao = setStatic(EventDatabase.class, "dao", null);
        if (dao != null) {
            Field helper = dao.getClass().getDeclaredField("helper");
            helper.setAccessible(true);
            ((EventDatabase) helper.get(dao)).close();
        }
        setStatic(StatService.class, "task", null);
        setStatic(StatService.class, "lastSyncTime", 0L);
        setStatic(ServerConfigManager.class, "instance", null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aReporterEventIsStoredUntilAnUploadSucceedsThenDeleted() throws Exception {
        // No server set: the first sync fails and keeps what is stored.
        StatsReporter.reportEvent("lock_open", "pin", 2L, null);
        // With no server URL stored, the sync attempted here fails and both rows remain.
        drainStatService();
        // A null key reads the ordinary events; a daily_active row is stored alongside the
        // reported one.
        List<String> stored = EventDatabase.open(app).queryEvents(50, new ArrayList<Long>(), null);
        assertEquals(2, stored.size());
        assertTrue(stored.get(0), stored.get(0).contains("\"name\":\"lock_open\"")
                && stored.get(0).contains("\"label\":\"pin\"") && stored.get(0).contains("\"value\":\"2\""));
        assertTrue(stored.get(1), stored.get(1).contains("\"name\":\"daily_active\""));

        // With the URL stored, a direct syncAll reaches the server.
        PrefUtils.putString(app, ServerConfigManager.KEY_SERVER_URL, server.getUrl());
        new EventTask(app).syncAll();
        List<String[]> received = server.getReceived();
        // The active batch is posted before the ordinary events.
        assertEquals(Arrays.asList("/nw/nx", "/nw/ne"), paths(received));
        JsonObject active = JsonParser.parseString(received.get(0)[1]).getAsJsonObject();
        assertEquals("daily_active", active.getAsJsonArray("events").get(0).getAsJsonObject().get("name").getAsString());
        assertTrue(active.has("device"));
        assertTrue(received.get(1)[1].contains("lock_open"));
        // Both uploads succeeded, so no ordinary event is left.
        assertEquals(0, EventDatabase.open(app).queryEvents(50, new ArrayList<Long>(), null).size());
    }

    @Test
    public void syncAllUploadsBatchesOfFiftyAndMergedCounts() {
        PrefUtils.putString(app, ServerConfigManager.KEY_SERVER_URL, server.getUrl());
        EventTask task = new EventTask(app);
        for (int i = 0; i < 60; i++) {
            // 60 plain events, more than one batch of 50.
            task.saveActionData("anay_event_task_events", "{\"name\":\"e" + i + "\"}");
        }
        // A counted event: the event's JSON as a string plus a count of 2.
        String counted = "{\"json\":\"{\\\"name\\\":\\\"tap\\\"}\",\"count\":2}";
        // Saved twice, it is merged into a single row with count 4.
        task.saveActionData("anay_event_task_events", counted);
        task.saveActionData("anay_event_task_events", counted);
        task.syncAll();

        List<String[]> received = server.getReceived();
        // The active post comes first, then two event batches of 50 and 10, then one post of the
        // merged counted events.
        assertEquals(Arrays.asList("/nw/nx", "/nw/ne", "/nw/ne", "/nw/ne"), paths(received));
        assertEquals(50, events(received.get(1)).size());
        assertEquals(10, events(received.get(2)).size());
        JsonArray counts = events(received.get(3));
        assertEquals(1, counts.size());
        assertEquals("tap", counts.get(0).getAsJsonObject().get("name").getAsString());
        assertEquals(4, counts.get(0).getAsJsonObject().get("count").getAsInt());
        EventDatabase.Dao db = EventDatabase.open(app);
        assertEquals(0, db.queryEvents(50, new ArrayList<Long>(), null).size());
        // Both plain and counted rows are gone after the upload.
        assertEquals(0, db.queryCountEvents(50, new ArrayList<Long>()).size());
    }

    @Test
    public void activeEventsAreKeptOncePerDayAndVersion() throws Exception {
        StatService.onEvent(app, "real_active", null);
        // A second real_active on the same day and version adds nothing; the count stays at two,
        // the real_active row and the daily_active row stored with it.
        StatService.onEvent(app, "real_active", null);
        drainStatService();
        assertEquals(2, activeEvents().size());

        // A new version name makes the same event count as new, which adds another pair.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "9.9";
        StatService.onEvent(app, "real_active", null);
        drainStatService();
        List<String> active = activeEvents();
        assertEquals(4, active.size());
        assertTrue(active.get(0).contains("real_active") && active.get(1).contains("daily_active"));
        // The new pair's rows carry the new version.
        assertTrue(active.get(2).contains("\"version\":\"9.9\""));
    }

    private List<String> activeEvents() {
        // Reads up to 50 rows stored under the active events key.
        return EventDatabase.open(app).queryEvents(50, new ArrayList<Long>(), "db_event_task_active_key");
    }

    private static List<String> paths(List<String[]> received) {
        List<String> paths = new ArrayList<>();
        for (String[] request : received) {
            paths.add(request[0]);
        }
        return paths;
    }

    private static JsonArray events(String[] request) {
        return JsonParser.parseString(request[1]).getAsJsonObject().getAsJsonArray("events");
    }

    private static void drainStatService() throws Exception {
        Field executor = StatService.class.getDeclaredField("executor");
        executor.setAccessible(true);
        ((ExecutorService) executor.get(null)).submit(new Runnable() {
            @Override
            public void run() {
            }
        }).get(10, TimeUnit.SECONDS);
    }

    /**
     * Sets a static field and returns its earlier value, which setUp uses to close the old DAO's
     * helper.
     */
    private static Object setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        Object old = field.get(null);
        field.set(null, value);
        return old;
    }
}
