package crypto;

/**
 * Hands the app lock's settings to the lock service: the relock mode is the service's config.
 */
public class LockServiceManager {
    private static final LockServiceManager instance = new LockServiceManager();

    public static LockServiceManager getInstance() {
        return instance;
    }

    /**
     * The stored relock mode.
     */
    public LockSettings.ReLockMode getConfig() {
        return LockSettings.ReLockMode.values()[LockSettings.getInstance().getReLockMode()];
    }

    /**
     * Stores the mode and restarts the lock service, which reloads the locked apps.
     */
    public void applyConfig(LockSettings.ReLockMode mode) {
        LockConfig.setLockMode(mode);
        LockConfig.getInstance().startLockService();
    }
}
