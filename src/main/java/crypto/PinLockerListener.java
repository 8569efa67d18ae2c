package crypto;

/**
 * Events of the PIN pad (com.dorbevia.applock.view.PinLocker). The pad compares each finished
 * entry with the password digest kept in LockSettings.
 */
public interface PinLockerListener {
    /** The user backed out of the lock screen (not sent by the pad itself). */
    void onCancel();

    /** The entry matched the stored password. */
    void onUnlockSuccess();

    /**
     * A wrong entry below the wrong-times limit, or one that cannot be a password (a pattern of
     * fewer than four dots) and was not checked.
     */
    void onInputError();

    /** A wrong entry that reached LockSettings' wrong-times limit. */
    void onUnlockFailed();

    /** The user left the lock screen for another screen (not sent by the pad itself). */
    void onLeaveLocker();

    /** The first key or dot of a new entry was touched. */
    void onInputStart();

    /** Wrong entries reached the intruder selfie's incorrect-attempts count. */
    void onTakeIntruderPhoto();

    /** A wrong entry was made while intruder selfies are on: get the camera ready. */
    void onPrepareCamera();
}
