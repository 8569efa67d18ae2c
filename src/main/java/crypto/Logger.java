package crypto;

import android.util.Log;

/**
 * Static debug logger of the lock part. Prints only in debug builds (AppGlobals.DEBUG).
 */
public class Logger {
    private static final String TAG = "Locker";

    /** Logs a message at debug level. */
    public static void log(String message) {
        if (AppGlobals.DEBUG) {
            Log.d(TAG, String.valueOf(message));
        }
    }

    /** Logs a fine-grained tracing message (polling steps) at verbose level. */
    public static void trace(String message) {
        if (AppGlobals.DEBUG) {
            Log.v(TAG, String.valueOf(message));
        }
    }
}
