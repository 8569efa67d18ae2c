package com.dorbevia.applock.activity;

import android.os.Bundle;

import crypto.ActivityStack;
import crypto.LockViewManager;
import crypto.LockerView;
import crypto.R;

/**
 * The foreground screen under the lock view that lets it check the fingerprint: the view's own
 * handling unlocks, tells a failure or a lockout; the screen closes with the lock view.
 */
public class FingerprintActivity extends LockBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.lock_title_fingerprint);
        LockerView topView = LockViewManager.getInstance() != null ? LockViewManager.getInstance().getTopView() : null;
        if (topView == null) {
            finish();
            return;
        }
        topView.checkFingerprint(false);
    }

    /**
     * Finishes the open FingerprintActivity, if there is one. Call on the main thread.
     */
    public static void close() {
        ActivityStack.getInstance().finishByClass(FingerprintActivity.class);
    }
}
