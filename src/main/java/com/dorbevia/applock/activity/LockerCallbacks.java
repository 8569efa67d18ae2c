package com.dorbevia.applock.activity;

import android.content.Context;
import android.view.ViewGroup;

import com.dorbevia.applock.view.EntryListener;
import com.dorbevia.applock.view.PatternLocker;
import com.dorbevia.applock.view.PinLocker;

import crypto.Keys;
import crypto.PatternLockerListener;
import crypto.R;

/**
 * Locker events of the password screens; the events a screen does not override do nothing.
 * addLocker builds the PIN pad or pattern grid as the lock screen (LockerView) builds them.
 */
abstract class LockerCallbacks implements PatternLockerListener {

    /**
     * Adds to the frame the pattern grid for Keys.LockType.PATTERN and the PIN pad otherwise. With
     * an entry listener the entries are handed to it instead of checked, and a pattern is always
     * drawn.
     */
    static void addLocker(ViewGroup frame, int lockType, LockerCallbacks callbacks,
                          EntryListener entryListener) {
        Context context = frame.getContext();
        if (lockType == Keys.LockType.PATTERN.ordinal()) {
            PatternLocker patternLocker = new PatternLocker(context);
            patternLocker.setLineStyle(context.getResources().getColor(R.color.lock_line_default_color),
                    context.getResources().getColor(R.color.lock_line_error_color),
                    (int) context.getResources().getDimension(R.dimen.lock_head_out_line_width));
            patternLocker.setPointDrawables(R.drawable.out_pattern_default, R.drawable.out_pattern_correct, R.drawable.out_pattern_error);
            patternLocker.setInterface(callbacks);
            patternLocker.setEntryListener(entryListener);
            if (entryListener != null) {
                patternLocker.setPathEnable(true);
            }
            frame.addView(patternLocker);
            return;
        }
        PinLocker pinLocker = new PinLocker(context);
        pinLocker.setHintTextVisible(false);
        pinLocker.setKeyBoardTextColor(context.getResources().getColor(R.color.applock_white));
        pinLocker.setDeleteIcon(R.drawable.out_delete);
        pinLocker.setIndicatorDefaultColor(R.color.transparent);
        pinLocker.setInterface(callbacks);
        pinLocker.setEntryListener(entryListener);
        frame.addView(pinLocker);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onUnlockSuccess() {
    }

    @Override
    public void onInputError() {
    }

    @Override
    public void onUnlockFailed() {
    }

    @Override
    public void onLeaveLocker() {
    }

    @Override
    public void onInputStart() {
    }

    @Override
    public void onTakeIntruderPhoto() {
    }

    @Override
    public void onPrepareCamera() {
    }
}
