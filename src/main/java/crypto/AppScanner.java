package crypto;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Scans the installed apps for the app lock in the background, so the lock lists are ready (and
 * their icons cached) before a screen asks for them.
 */
public class AppScanner {
    private static final AppScanner instance = new AppScanner();
    private final AtomicBoolean scanning = new AtomicBoolean(false);

    public static AppScanner getInstance() {
        return instance;
    }

    /**
     * Starts a scan unless one is running. LockManager scans when its app map is empty.
     */
    public void startScan() {
        if (!scanning.compareAndSet(false, true)) {
            return;
        }
        TaskExecutor.getExecutor("load_installed").execute(new Runnable() {
            @Override
            public void run() {
                try {
                    LockManager.getExistingInstance().getAppInfos();
                } finally {
                    scanning.set(false);
                }
            }
        });
    }
}
