package com.dorbevia.applock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorbevia.applock.view.EntryListener;

import crypto.Keys;
import crypto.LockSettings;
import crypto.R;

/**
 * Sets the app lock password: the user chooses a PIN or a pattern, enters it and enters it again.
 * A mismatch starts over. The password and its lock type are stored, and the app lock home is
 * opened with ACTION_PWD_SET_SUCCESS.
 */
public class SetPwdActivity extends LockBaseActivity implements EntryListener {
    public static final String ACTION_PWD_SET_SUCCESS = "com.dorbevia.applock.ACTION_PWD_SET_SUCCESS";

    private TextView tipView;
    private ViewGroup lockerFrame;
    private int lockType;
    /** The first entry, waiting for the second; null while the first is asked. */
    private String firstEntry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.lock_title_set_pwd);
        setContentView(R.layout.lock_pwd_set);
        tipView = findViewById(R.id.lock_pwd_tip);
        lockerFrame = findViewById(R.id.lock_pwd_frame);
        RadioGroup typeGroup = findViewById(R.id.lock_pwd_type);
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showLocker(checkedId == R.id.lock_pwd_pattern ? Keys.LockType.PATTERN : Keys.LockType.PIN);
            }
        });
        showLocker(Keys.LockType.PIN);
    }

    /** Shows the locker of the type and asks its first entry. */
    private void showLocker(Keys.LockType type) {
        lockType = type.ordinal();
        firstEntry = null;
        lockerFrame.removeAllViews();
        LockerCallbacks.addLocker(lockerFrame, lockType, new LockerCallbacks() {
            @Override
            public void onInputError() {
                tipView.setText(R.string.set_pwd_too_short);
            }
        }, this);
        tipView.setText(isPattern() ? R.string.set_pwd_draw : R.string.set_pwd_enter);
    }

    private boolean isPattern() {
        return lockType == Keys.LockType.PATTERN.ordinal();
    }

    @Override
    public boolean onEntry(String entry) {
        if (firstEntry == null) {
            firstEntry = entry;
            tipView.setText(isPattern() ? R.string.set_pwd_draw_again : R.string.set_pwd_enter_again);
            return true;
        }
        if (!firstEntry.equals(entry)) {
            firstEntry = null;
            tipView.setText(isPattern() ? R.string.set_pwd_pattern_mismatch : R.string.set_pwd_pin_mismatch);
            return false;
        }
        LockSettings.getInstance().setPassword(entry);
        LockSettings.getInstance().setLockType(lockType);
        startActivity(new Intent(this, AppLockerActivity.class).setAction(ACTION_PWD_SET_SUCCESS));
        finish();
        return true;
    }
}
