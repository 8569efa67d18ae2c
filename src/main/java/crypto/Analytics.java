package crypto;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends categorised analytics events.
 */
public class Analytics {

    /**
     * Records action under category; label, value and one extra key/value pair are optional.
     */
    public static void sendEvent(String category, String action, String label, Long value,
                                 String extraKey, String extraValue) {
        Map<String, String> extras = null;
        if (extraKey != null) {
            extras = new HashMap<>();
            extras.put(extraKey, extraValue);
        }
        StatsReporter.record(category, action, label, value, extras);
    }
}
