/*
 * Two static methods, each recording one click event through StatsReporter with no label, value or
 * extras.
 */
package crypto;

/**
 * Events of the lock screen's menu.
 */
public class LockerEvents {

    public static void onForgetPassword() {
        StatsReporter.record("click", "LOCKER_FORGET_PASSWORD_EVENT", null, null, null);
    }

    public static void onOpenSettings() {
        StatsReporter.record("click", "LOCKER_OPEN_SETTINGS_EVENT", null, null, null);
    }
}
