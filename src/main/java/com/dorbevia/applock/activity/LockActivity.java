package com.dorbevia.applock.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import crypto.ActivityStack;
import crypto.Keys;
import crypto.LockSettings;
import crypto.R;

/**
 * Asks the app lock password before the app lock home, with the locker of the stored lock type.
 * The right entry finishes with RESULT_OK; back finishes with RESULT_CANCELED and closes the app
 * lock home too.
 */
public class LockActivity extends LockBaseActivity {
    private TextView tipView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.lock_title_lock);
        setContentView(R.layout.lock_pwd_check);
        tipView = findViewById(R.id.lock_pwd_tip);
        int lockType = LockSettings.getInstance().getLockType();
        tipView.setText(lockType == Keys.LockType.PATTERN.ordinal() ? R.string.lock_pwd_draw : R.string.pin_locker_hint);
        LockerCallbacks.addLocker((ViewGroup) findViewById(R.id.lock_pwd_frame), lockType, new LockerCallbacks() {
            @Override
            public void onUnlockSuccess() {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onInputError() {
                tipView.setText(R.string.lock_pwd_wrong);
            }

            @Override
            public void onUnlockFailed() {
                tipView.setText(R.string.lock_pwd_wrong);
            }
        }, null);
    }

    @Override
    public void onBackPressed() {
        ActivityStack.getInstance().finishByClass(AppLockerActivity.class);
        setResult(RESULT_CANCELED);
        finish();
    }
}
