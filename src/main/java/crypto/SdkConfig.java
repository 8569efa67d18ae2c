package crypto;

/**
 * Settings of the ad SDK for the config request.
 */
public class SdkConfig {
    /** Base URL of the ad config server. */
    public String serverUrl;
    /** Non-empty: the config comes from the cr/config path instead of v3/config. */
    public String cr;
    public String pubId;
    /** Sent only when non-empty. */
    public String channel;
}
