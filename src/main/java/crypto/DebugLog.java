package crypto;

import android.util.Log;

/**
 * Debug logger of the app part. Prints only in debug builds (AppGlobals.DEBUG).
 */
public class DebugLog {
    private static final String TAG = "Dorbevia";

    /** Logs the parts joined by spaces, e.g. log(tag, "onEvent", "ConfigEvent", code). */
    public static void log(String first, Object... rest) {
        if (AppGlobals.DEBUG) {
            StringBuilder sb = new StringBuilder(String.valueOf(first));
            for (Object part : rest) {
                sb.append(' ').append(part);
            }
            Log.d(TAG, sb.toString());
        }
    }

    public static void print(String message) {
        if (AppGlobals.DEBUG) {
            Log.d(TAG, String.valueOf(message));
        }
    }

    /** Logs under the caller's own tag. */
    public static void logTagged(String tag, String message) {
        if (AppGlobals.DEBUG) {
            Log.d(tag, String.valueOf(message));
        }
    }
}
