package crypto;

/**
 * Process-wide state of the app lock home.
 */
public class LockState {
    /**
     * True while the usage access settings are open for the app lock; cleared on return.
     */
    public static volatile boolean isRequestingUsage = false;
}
