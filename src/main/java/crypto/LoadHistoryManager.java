package crypto;

import java.util.HashMap;
import java.util.Map;

/**
 * One LoadHistory per placement, kept for the life of the process.
 */
public class LoadHistoryManager {
    private static final LoadHistoryManager instance = new LoadHistoryManager();
    private final Map<String, LoadHistory> histories = new HashMap<>();

    public static LoadHistoryManager getInstance() {
        return instance;
    }

    /**
     * The placement's history, its limit set to how many loads may run at once (at least 1).
     */
    public synchronized LoadHistory getHistory(String placementId, int limit) {
        LoadHistory history = getHistory(placementId);
        history.setLimit(Math.max(1, limit));
        return history;
    }

    /**
     * The placement's history; a new one allows one load at a time.
     */
    public synchronized LoadHistory getHistory(String placementId) {
        LoadHistory history = histories.get(placementId);
        if (history == null) {
            history = new LoadHistory(placementId, 1);
            histories.put(placementId, history);
        }
        return history;
    }
}
