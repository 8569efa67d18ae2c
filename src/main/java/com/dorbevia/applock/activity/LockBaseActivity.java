package com.dorbevia.applock.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import crypto.ActivityStack;
import crypto.ExtraKeys;

/**
 * Base of the app lock screens. Reads who started the screen into fromType and keeps the screen on
 * the app lock's ActivityStack while it lives; a new app lock home finishes an older one still on
 * the stack, so only one home stays open.
 */
public abstract class LockBaseActivity extends AppCompatActivity {
    /**
     * The ExtraKeys.AppLock.KEY extra of the start intent (ExtraKeys.AppLock.Value), 0 when absent.
     */
    protected int fromType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromType = getIntent().getIntExtra(ExtraKeys.AppLock.KEY, 0);
        if (isLockHome()) {
            ActivityStack.getInstance().finishByClass(getClass());
        }
        ActivityStack.getInstance().push(this);
    }

    /**
     * True for the app lock home.
     */
    protected boolean isLockHome() {
        return false;
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }
}
