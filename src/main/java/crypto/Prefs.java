/*
 * Offers the same typed get and put pairs as PrefUtils, with no context argument. Each call takes
 * the context from AppGlobals.getContext() and hands it to PrefUtils.prefs, so both classes share
 * every key. Writes use apply(), so they return before reaching disk.
 */
package crypto;

import android.content.SharedPreferences;

/**
 * The app's default preferences (the same store as PrefUtils), reached through the application
 * context so callers need none.
 */
public class Prefs {

    private static SharedPreferences prefs() {
        return PrefUtils.prefs(AppGlobals.getContext());
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * Reading a key that was stored with another type, such as one written by putLong, makes
     * SharedPreferences throw ClassCastException instead of returning the default.
     */
    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    /** null when the key was never written. */
    public static String getString(String key) {
        return getString(key, null);
    }

    /**
     * defValue comes back only when the key is absent; a stored empty string is returned as it is.
     */
    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
