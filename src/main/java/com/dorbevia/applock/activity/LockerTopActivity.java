package com.dorbevia.applock.activity;

import android.os.Bundle;

import crypto.ActivityStack;
import crypto.R;

/**
 * The screen kept under the lock view while an app is locked; closed with the lock view.
 */
public class LockerTopActivity extends LockBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.lock_title_top);
    }

    /**
     * Finishes the open LockerTopActivity, if there is one. Call on the main thread.
     */
    public static void close() {
        ActivityStack.getInstance().finishByClass(LockerTopActivity.class);
    }
}
