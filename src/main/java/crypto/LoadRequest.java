package crypto;

/**
 * One ad request for a placement; its listener gets the loaded ad or the last error.
 */
public class LoadRequest {
    private final String placementId;
    private final AdEngine.Listener listener;

    public LoadRequest(String placementId, AdEngine.Listener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public String getPlacementId() {
        return placementId;
    }

    public AdEngine.Listener getListener() {
        return listener;
    }
}
