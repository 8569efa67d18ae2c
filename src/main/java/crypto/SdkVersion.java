package crypto;

import android.os.Build;

/**
 * Android version checks.
 */
public class SdkVersion {

    /** True when the device runs the given API level or a later one. */
    public static boolean isAtLeast(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }
}
