package crypto;

/**
 * Loads of one placement: how many run now and how many may run at once.
 */
public class LoadHistory {
    private final String placementId;
    private int limit;
    private int running;

    public LoadHistory(String placementId, int limit) {
        this.placementId = placementId;
        this.limit = limit;
    }

    public String getPlacementId() {
        return placementId;
    }

    public synchronized void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * True while as many loads run as the limit allows.
     */
    public synchronized boolean isFull() {
        return running >= limit;
    }

    public synchronized void onLoadStart() {
        running++;
    }

    public synchronized void onLoadEnd() {
        if (running > 0) {
            running--;
        }
    }
}
