package crypto;

/**
 * A failed ad load: the request, the source that failed, the kind, a message and the network's
 * raw code.
 */
public class AdError {
    private final LoadRequest request;
    private final AdSource source;
    private final AdErrorType type;
    private final String message;
    private String code;

    public AdError(LoadRequest request, AdSource source, AdErrorType type, String message) {
        this.request = request;
        this.source = source;
        this.type = type;
        this.message = message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "AdError{placement=" + (request != null ? request.getPlacementId() : null)
                + ", source=" + source + ", type=" + type + ", message='" + message + '\''
                + ", code=" + code + '}';
    }
}
