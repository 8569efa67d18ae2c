/*
 * Both track overloads hand the event to StatsReporter.record with only a name and an optional
 * label; logEvent and logEventWithLabel simply forward to them.
 */
package crypto;

/**
 * Tracks user actions as analytics events.
 */
public class EventTracker {

    public static void track(String name) {
        StatsReporter.record(null, name, null, null, null);
    }

    public static void track(String name, String label) {
        StatsReporter.record(null, name, label, null, null);
    }

    public static void logEvent(String name) {
        track(name);
    }

    public static void logEventWithLabel(String name, String label) {
        track(name, label);
    }
}
