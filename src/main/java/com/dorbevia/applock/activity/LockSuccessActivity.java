package com.dorbevia.applock.activity;

import android.os.Bundle;

import crypto.R;

/**
 * Tells the user the app lock is set up and protecting the chosen apps.
 */
public class LockSuccessActivity extends LockBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.lock_title_success);
    }
}
