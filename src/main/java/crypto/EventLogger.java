package crypto;

/**
 * Logs events of the lock screen (ads shown, apps unlocked) with a label.
 */
public class EventLogger {
    private static EventLogger instance;

    public static synchronized EventLogger getInstance() {
        if (instance == null) {
            instance = new EventLogger();
        }
        return instance;
    }

    public void log(String name, String label) {
        StatsReporter.record(null, name, label, null, null);
    }

    public void logEvent(String name, String label) {
        log(name, label);
    }
}
