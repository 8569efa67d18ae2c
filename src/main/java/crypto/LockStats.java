package crypto;

/**
 * Events of the app lock home: what the user chose and which tips and dialogs showed.
 */
public class LockStats {

    /** @param names json list of the apps locked at password setup */
    public static void reportSelectedApps(String names) {
        StatsReporter.record(null, "LOCK_SELECTED_APPS_EVENT", names, null, null);
    }

    /** @param changes json map of the lock changes made on the home */
    public static void reportLockChanges(String changes) {
        StatsReporter.record(null, "LOCK_CHANGES_EVENT", changes, null, null);
    }

    public static void reportNoLockSelected() {
        StatsReporter.record(null, "LOCK_NONE_SELECTED_EVENT", null, null, null);
    }

    public static void reportProtectClick() {
        StatsReporter.record("click", "LOCK_PROTECT_EVENT", null, null, null);
    }

    /** @param state "0" shown, "1" cancelled, "2" confirmed */
    public static void reportExitDialog(String state) {
        StatsReporter.record(null, "LOCK_EXIT_DIALOG_EVENT", state, null, null);
    }

    public static void reportCameraSettings(String state) {
        StatsReporter.record(null, "LOCK_CAMERA_SETTINGS_EVENT", state, null, null);
    }

    public static void reportUsageTip(String state) {
        StatsReporter.record(null, "LOCK_USAGE_TIP_EVENT", state, null, null);
    }

    public static void reportUsageItem(String state) {
        StatsReporter.record(null, "LOCK_USAGE_ITEM_EVENT", state, null, null);
    }

    public static void reportQuestionItem(String state) {
        StatsReporter.record(null, "LOCK_QUESTION_ITEM_EVENT", state, null, null);
    }
}
