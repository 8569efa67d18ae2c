package crypto;

/**
 * The ad network format an engine loads.
 */
public enum AdSource {
    ADMOB_INTERSTITIAL
}
