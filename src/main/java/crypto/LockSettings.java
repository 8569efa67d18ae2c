package crypto;

import java.util.List;

public class LockSettings {
    private int mode;

    private List<LockRule> rules;

    public LockSettings(int mode, List<LockRule> rules) {
        this.mode = mode;
        // Keeps the caller's list reference as given; a null list is returned unchanged by
        // getRules.
        this.rules = rules;
    }

    public List<LockRule> getRules() {
        return rules;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Mode ids copy AppConstants.Keys values and must stay in step with them.
     */
    public static class ModeKeys {
        public static final int relockMode = AppConstants.Keys.relock_mode;
        public static final int passcode = AppConstants.Keys.passcode;
        public static final int intruderSelfie = AppConstants.Keys.intruder_selfie;
        public static final int lockerFeedback = AppConstants.Keys.locker_feedback;
    }

}
