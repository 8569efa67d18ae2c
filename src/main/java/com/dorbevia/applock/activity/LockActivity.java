package com.dorbevia.applock.activity;

import android.os.Bundle;

import crypto.R;

/**
 * Asks the app lock password before the app lock home; the check is not part of this build yet.
 */
public class LockActivity extends LockBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.lock_title_lock);
    }
}
