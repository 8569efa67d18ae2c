package crypto;

/**
 * Records the outcome of an unlock attempt on the lock screen.
 */
public class LockEventRecorder {

    /**
     * @param result "0" unlocked, "1" failed
     * @param count  unlocks so far in this lock session
     */
    public static void record(String result, String count) {
        StatsReporter.record(null, "LOCK_UNLOCK_RESULT_EVENT", result, null, StatsReporter.extra(count));
    }
}
