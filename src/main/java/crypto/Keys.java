package crypto;

/**
 * Lock screen constants: the kind of password and why the locker ad was shown.
 */
public class Keys {

    /**
     * Stored by ordinal in LockSettings' lock type; PIN is the default 0.
     */
    public enum LockType {
        PIN,
        PATTERN
    }

    /**
     * Reason logged with the locker ad: no cached ad, or the ad shown after a delay.
     */
    public enum AdShowReason {
        CACHE_NO_AD,
        SHOW_DELAY
    }
}
