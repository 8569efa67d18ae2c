/*
 * Static helpers over the default SharedPreferences of whatever context is passed in. Each getter
 * reads one typed key and falls back to a default. Each putter writes one key with apply(), which
 * changes the value in memory at once and writes it to disk in the background.
 */
package crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default preferences, read and written through the context passed in.
 */
public class PrefUtils {

    /**
     * All the other methods go through this one, so every key they read or write lives in this one
     * store.
     */
    public static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply() returns before the disk write finishes, but a read right after it still sees the
        // new value.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /** 0 when the key was never written. */
    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
