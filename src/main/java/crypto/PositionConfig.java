package crypto;

/**
 * Settings of an ad position.
 */
public class PositionConfig {

    /**
     * The format an ad position shows.
     */
    public enum Type {
        NATIVE,
        BANNER,
        INTERSTITIAL
    }
}
