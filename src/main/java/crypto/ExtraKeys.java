package crypto;

/**
 * Shared constants of the app lock: record status, where the question screen is opened from,
 * and the extra that tells the app lock screen who started it.
 */
public class ExtraKeys {

    /**
     * Whether the app lock waits on the user in the usage access settings; the app lock home
     * clears it when that screen returns.
     */
    public static boolean isRequestingUsage = false;

    /**
     * Lock status stored in t_lock_info.status; LockInfoDao matches locked rows with status = 1.
     */
    public static class Status {
        public static final int UNLOCKED = 0;
        public static final int LOCKED = 1;
    }

    /**
     * Where the security question screen was opened from; passed as its ordinal.
     */
    public enum QuestionSource {
        FROME_NORAML,
        FROM_OUT_RESET
    }

    /**
     * Extra put on the app lock screen's intent, read into its fromType.
     */
    public static class AppLock {
        public static final String KEY = "app_lock_from";

        public static class Value {
            public static final int SIDEBAR = 1;
        }
    }
}
