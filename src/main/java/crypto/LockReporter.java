package crypto;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Events of the app lock home: the state of locks, settings and permissions when the user
 * leaves it, and the requests made on it.
 */
public class LockReporter {

    /** Records the permissions the lock needs (usage access, overlay) as held ("1") or not ("0"). */
    public static void reportExit(Context context) {
        Map<String, String> extras = new HashMap<>();
        extras.put("usage", flag(UsageHelper.isUsageAccessGranted(context)));
        extras.put("overlay", flag(Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || Settings.canDrawOverlays(context)));
        StatsReporter.record(null, "LOCK_HOME_EXIT_EVENT", null, null, extras);
    }

    /** Records how many apps are locked, and which. */
    public static void reportExitLocks() {
        List<LockItem> locked = LockManager.getExistingInstance().getLockedApps();
        List<String> packages = new ArrayList<>();
        for (LockItem item : locked) {
            packages.add(item.getPackageName());
        }
        StatsReporter.record(null, "LOCK_HOME_EXIT_LOCKS_EVENT", String.valueOf(packages.size()),
                null, StatsReporter.extra(TextUtils.join(",", packages)));
    }

    /** Records the lock settings in force. */
    public static void reportExitSettings() {
        LockSettings settings = LockSettings.getInstance();
        Map<String, String> extras = new HashMap<>();
        extras.put("lock_type", String.valueOf(settings.getLockType()));
        extras.put("relock_mode", String.valueOf(settings.getReLockMode()));
        extras.put("fingerprint", flag(settings.isFingerprintEnabled()));
        extras.put("intruder_selfie", flag(settings.isIntruderSelfieEnabled()));
        extras.put("vibrate", flag(settings.isVibrateEnabled()));
        extras.put("wifi_lock", flag(settings.isWifiLockEnabled()));
        extras.put("bluetooth_lock", flag(settings.isBluetoothLockEnabled()));
        extras.put("recent_lock", flag(settings.isLockRecentApps()));
        extras.put("uninstall_lock", flag(settings.isUninstallAppState()));
        StatsReporter.record(null, "LOCK_HOME_EXIT_SETTINGS_EVENT", null, null, extras);
    }

    /** @param state "1" a security question is set, "2" none */
    public static void reportSecurityQuestionState(String state) {
        StatsReporter.record(null, "LOCK_SECURITY_QUESTION_EVENT", state, null, null);
    }

    public static void reportSettingClick() {
        StatsReporter.record("click", "LOCK_SETTING_EVENT", null, null, null);
    }

    /** @param from where usage access was asked for */
    public static void reportUsageRequest(String from) {
        StatsReporter.record(null, "LOCK_USAGE_REQUEST_EVENT", from, null, null);
    }

    private static String flag(boolean on) {
        return on ? "1" : "0";
    }
}
