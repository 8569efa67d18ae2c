package com.dorbevia.applock.view;

import android.text.TextUtils;

import crypto.Crypto;
import crypto.LockSettings;
import crypto.Logger;
import crypto.PinLockerListener;

/**
 * Checks a finished PIN or pattern entry against the password digest kept in LockSettings and
 * tells the listener. Counts the wrong entries of one lock screen for the forget tip and the
 * intruder selfie.
 */
class EntryChecker {
    private PinLockerListener listener;
    private String pkgName;
    private int wrongCount = 0;

    void setListener(PinLockerListener listener) {
        this.listener = listener;
    }

    void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    /** The first key or dot of a new entry was touched. */
    void onInputStart() {
        if (listener != null) {
            listener.onInputStart();
        }
    }

    /**
     * The entry was too short to be a password: told as an input error, but not counted toward the
     * wrong-entry limit or the intruder selfie.
     */
    void onInputError() {
        if (listener != null) {
            listener.onInputError();
        }
    }

    /**
     * Returns true when the entry's digest equals the stored one. A wrong entry is counted and told
     * as an input error; from LockSettings' wrong-times limit on it is told as a failed unlock (the
     * lock screen then offers the forget tip). With intruder selfies on, the camera is readied one
     * entry before the set number of incorrect attempts, and the photo is taken when that number
     * is reached.
     */
    boolean check(String entry) {
        String stored = LockSettings.getInstance().getPassword();
        if (!TextUtils.isEmpty(stored) && stored.equals(Crypto.digest(entry))) {
            wrongCount = 0;
            if (listener != null) {
                listener.onUnlockSuccess();
            }
            return true;
        }
        wrongCount++;
        Logger.log("wrong entry " + wrongCount + " on the lock of " + pkgName);
        if (listener != null) {
            if (wrongCount >= LockSettings.getInstance().getWrongTimesTop()) {
                listener.onUnlockFailed();
            } else {
                listener.onInputError();
            }
            if (LockSettings.getInstance().isIntruderSelfieEnabled()) {
                int attempts = LockSettings.getInstance().getIncorrectAttempts();
                if (wrongCount == attempts - 1) {
                    listener.onPrepareCamera();
                } else if (wrongCount == attempts) {
                    listener.onTakeIntruderPhoto();
                }
            }
        }
        return false;
    }
}
