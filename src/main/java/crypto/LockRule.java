package crypto;

public class LockRule  {
    private int type;

    private int value;

    public int getValue() {
        return value;
    }

    /**
     * A rule type id paired with its value; neither is range checked.
     */
    public LockRule(int type, int value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public static class RuleKeys {
        public static final int relockScreenOff = AppConstants.Keys.relock_screen_off;
        public static final int relockQuitting = AppConstants.Keys.relock_quitting;
        public static final int passcodeChangePassword = AppConstants.Keys.passcode_change_password;
        public static final int passcodeChangePasswordPin = AppConstants.Keys.passcode_change_password_pin;
        public static final int passcodeChangePasswordPattern = AppConstants.Keys.passcode_change_password_pattern;
        public static final int resetPasscodeQuestion = AppConstants.Keys.reset_passcode_question;
        public static final int passcodeFingerprint = AppConstants.Keys.passcode_fingerprint;
        public static final int intruderSelfieIncorrectAttempts = AppConstants.Keys.intruder_selfie_incorrect_attempts;
        public static final int intruderSelfieIntruderPhotos = AppConstants.Keys.intruder_selfie_intruder_photos;
        public static final int lockerFeedbackRateStars = AppConstants.Keys.locker_feedback_rate_stars;
        /**
         * These two share their ids with LockSettings.ModeKeys, so a rule type can equal a mode
         * id.
         */
        public static final int lockerFeedback = AppConstants.Keys.locker_feedback;
        public static final int intruderSelfie = AppConstants.Keys.intruder_selfie;

        /**
         * Aliases hold the same ids as the fields above, so either name matches the same rule
         * type.
         */
        public static final int intruderSelfieIncorrectAttemptsAlias = intruderSelfieIncorrectAttempts;
        public static final int intruderSelfieIntruderPhotosAlias = intruderSelfieIntruderPhotos;
    }
}
