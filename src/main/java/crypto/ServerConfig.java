package crypto;

/**
 * Where the analytics events go.
 */
public class ServerConfig {
    private final String serverUrl;

    public ServerConfig(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    /** Base address of the event server, without a trailing slash. */
    public String getServerUrl() {
        return serverUrl;
    }
}
