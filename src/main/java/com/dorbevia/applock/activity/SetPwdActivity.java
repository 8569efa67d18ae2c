package com.dorbevia.applock.activity;

import android.os.Bundle;

import crypto.R;

/**
 * Sets the app lock PIN or pattern; not part of this build yet, it opens with its title.
 */
public class SetPwdActivity extends LockBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.lock_title_set_pwd);
    }
}
