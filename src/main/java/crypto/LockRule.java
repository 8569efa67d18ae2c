/*
 * Holds a fixed pair of integers, a rule type and a value, which only the constructor sets.
 * RuleKeys lists rule ids taken from string resource ids.
 */
package crypto;

public class LockRule  {
    private int type;

    private int value;

    public int getValue() {
        return value;
    }

    /**
     * No check is made, so any type and value are accepted.
     */
    public LockRule(int type, int value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    /**
     * Each key is a string resource id, so a title string doubles as the rule's identity.
     * intruderSelfie and lockerFeedback have the same ids as the matching LockSettings.ModeKeys.
     */
    public static class RuleKeys {
        public static final int relockScreenOff = R.string.relock_screen_off;
        public static final int relockQuitting = R.string.relock_quitting;
        public static final int passcodeChangePassword = R.string.passcode_change_password;
        public static final int passcodeChangePasswordPin = R.string.passcode_change_password_pin;
        public static final int passcodeChangePasswordPattern = R.string.passcode_change_password_pattern;
        public static final int resetPasscodeQuestion = R.string.reset_passcode_question;
        public static final int passcodeFingerprint = R.string.passcode_fingerprint;
        public static final int intruderSelfieIncorrectAttempts = R.string.intruder_selfie_incorrect_attempts;
        public static final int intruderSelfieIntruderPhotos = R.string.intruder_selfie_intruder_photos;
        public static final int lockerFeedbackRateStars = R.string.locker_feedback_rate_stars;
        public static final int lockerFeedback = R.string.locker_feedback;
        public static final int intruderSelfie = R.string.intruder_selfie;

        /**
         * The aliases hold the same ids as the fields above, so both names compare equal.
         */
        public static final int intruderSelfieIncorrectAttemptsAlias = intruderSelfieIncorrectAttempts;
        public static final int intruderSelfieIntruderPhotosAlias = intruderSelfieIntruderPhotos;
    }
}
