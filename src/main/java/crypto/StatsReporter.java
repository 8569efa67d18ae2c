package crypto;

import java.util.HashMap;
import java.util.Map;

import mobi.anasutil.anay.lite.StatService;

/**
 * Records app events through the analytics SDK. The other event entries (EventTracker,
 * Analytics, LockStats, ...) all record through {@link #record}.
 */
public class StatsReporter {
    private static StatsReporter instance;

    public static synchronized StatsReporter getInstance() {
        if (instance == null) {
            instance = new StatsReporter();
        }
        return instance;
    }

    /** Records a plain event. */
    public static void report(String name) {
        record(null, name, null, null, null);
    }

    /** Records an event with a label. */
    public void report(String name, String label) {
        record(null, name, label, null, null);
    }

    /** Records an event with a label and one extra value. */
    public void reportWithExtra(String name, String label, String extra) {
        record(null, name, label, null, extra(extra));
    }

    public static void logClick(String name) {
        record("click", name, null, null, null);
    }

    public static void logDisplay(String name) {
        record("display", name, null, null, null);
    }

    public static void reportAction(String name) {
        record("action", name, null, null, null);
    }

    public static void reportEvent(String name, String label, Long value, Map<String, String> extras) {
        record(null, name, label, value, extras);
    }

    /** Records a duration; the time is sent as given. */
    public static void reportTiming(String name, String time) {
        record("timing", name, time, null, null);
    }

    public static void reportValue(String name, String label, Long value) {
        record(null, name, label, value, null);
    }

    static Map<String, String> extra(String extra) {
        Map<String, String> extras = new HashMap<>();
        extras.put("extra", extra);
        return extras;
    }

    /**
     * The one recording path: joins category, label, value and extras into the event's params
     * (leaving out the nulls) and hands the event to the SDK.
     */
    static void record(String category, String name, String label, Long value, Map<String, String> extras) {
        Map<String, String> params = new HashMap<>();
        if (extras != null) {
            params.putAll(extras);
        }
        if (category != null) {
            params.put("category", category);
        }
        if (label != null) {
            params.put("label", label);
        }
        if (value != null) {
            params.put("value", String.valueOf(value));
        }
        StatService.onEvent(AppGlobals.getContext(), name, params.isEmpty() ? null : params);
    }
}
